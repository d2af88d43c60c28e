package com.elrifen.b_adapter.repository.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.ClaimFormData;
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity;
import com.elrifen.d_entity.bean.TwoFactorAuthEntity;
import com.elrifen.d_entity.bean.UserProfileEntity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.di.AppInjector;
import repository.LoginRepository;
import repository.TwoFaAuthRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login below the login screen: the app's LoginRepository and its login API storage (as bound in
 * app.di.Bindings) sign in on the backend stand-in with a password (GET login, Basic credentials,
 * logon-type 1) and map the answer: the user profile with the session cookie, the server's error for
 * a wrong password, and the two-factor challenge (HTTP 412) for a user with a second factor; the
 * two-factor login below its screens: the two-factor repository has the PIN sent and verifies it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static Result login(String username, String password) {
        LoginRepository repository = AppInjector.tryGetInstance().getInstance(LoginRepository.class);
        return (Result) repository.login(username + ":" + password, false, false).blockingGet();
    }

    @Test
    public void passwordLoginThenTwoFactorPin() {
        Result ok = login("alice", "Receipts#2026");
        assertTrue(ok.isSuccessful());
        UserProfileEntity profile = ((ClaimFormData) ok.getData()).getAccount();
        assertEquals("alice", profile.getUsername());
        assertEquals("Alice", profile.getFirstName());
        assertEquals("Northwind Traders", profile.getCompanyName());
        assertTrue(profile.getClientConfigurationUrl().startsWith("usertoken="));
        assertTrue(profile.getSpendingAccount().getOhcPmbAllowed());
        assertFalse(profile.getSpendingAccount().getOhcPmpAllowed());

        Result wrong = login("alice", "not-the-password");
        assertFalse(wrong.isSuccessful());
        assertEquals(401, wrong.getError().getCode());
        assertEquals("Sign-in failed", wrong.getError().getTitle());

        Result challenge = login("bob", "Benefits#2026");
        assertTrue(challenge.isSuccessful());
        ClaimFormData data = (ClaimFormData) challenge.getData();
        assertNull(data.getAccount());
        TwoFactorAuthEntity twoFa = data.getContact();
        assertNotNull(twoFa);
        assertFalse(twoFa.getToken().isEmpty());
        assertEquals(3, twoFa.getPinDeliveryOptionEntities().size());
        assertEquals("TEXT_MESSAGE", twoFa.getPinDeliveryOptionEntities().get(0).getDeliveryMethodType());
        assertFalse(twoFa.getPinDeliveryOptionEntities().get(2).getMaskedValue().contains("bob.chen"));
        assertTrue(twoFa.getLinkEntity().getHref().endsWith("two-factor/pin"));
        // bob's challenge offers to remember the device (the stand-in's selfIdFlag).
        assertTrue(twoFa.getSelfIdEnabled());

        // Two-factor: bob has the PIN texted, enters it and asks to remember the device; the next login
        // needs no PIN.
        TwoFaAuthRepository twoFaRepository = AppInjector.tryGetInstance().getInstance(TwoFaAuthRepository.class);
        TwoFaDeliveryOptionsEntity text = twoFa.getPinDeliveryOptionEntities().get(0);

        // The stand-in "delivers" the PIN by printing it; the user reads it from the text message.
        PrintStream out = System.out;
        ByteArrayOutputStream delivered = new ByteArrayOutputStream();
        Result sent;
        try {
            System.setOut(new PrintStream(delivered, true));
            sent = (Result) twoFaRepository.sendPinDelivery(text, twoFa.getLinkEntity().getHref(), twoFa.getToken()).blockingGet();
        } finally {
            System.setOut(out);
        }
        assertTrue(sent.isSuccessful());
        String verifyUrl = ((TwoFactorAuthEntity) sent.getData()).getDeliveryToken();
        assertTrue(verifyUrl.endsWith("two-factor/pin/verify"));
        Matcher pin = Pattern.compile("PIN (\\d{6}) for bob sent by TEXT_MESSAGE").matcher(delivered.toString());
        assertTrue(pin.find());

        Result wrongPin = (Result) twoFaRepository.verifyPin("000000".equals(pin.group(1)) ? "111111" : "000000",
                true, verifyUrl, twoFa.getToken(), null).blockingGet();
        assertFalse(wrongPin.isSuccessful());
        assertEquals("Incorrect PIN", wrongPin.getError().getTitle());

        Result verified = (Result) twoFaRepository.verifyPin(pin.group(1), true, verifyUrl, twoFa.getToken(), null).blockingGet();
        assertTrue(verified.isSuccessful());
        UserProfileEntity bob = ((ClaimFormData) verified.getData()).getAccount();
        assertEquals("bob", bob.getUsername());
        assertTrue(bob.getClientConfigurationUrl().startsWith("usertoken="));

        Result again = login("bob", "Benefits#2026");
        assertEquals("bob", ((ClaimFormData) again.getData()).getAccount().getUsername());
    }
}
