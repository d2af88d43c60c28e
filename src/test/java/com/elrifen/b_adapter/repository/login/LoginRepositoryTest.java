package com.elrifen.b_adapter.repository.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.ClaimFormData;
import com.elrifen.d_entity.bean.TwoFactorAuthEntity;
import com.elrifen.d_entity.bean.UserProfileEntity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;

import app.di.AppInjector;
import repository.LoginRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4 below the login screen: the app's LoginRepository and its login API storage (as bound in
 * app.di.Bindings) sign in on the backend stand-in with a password (GET login, Basic credentials,
 * logon-type 1) and map the answer: the user profile with the session cookie, the server's error for
 * a wrong password, and the two-factor challenge (HTTP 412) for a user with a second factor.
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
    public void passwordLoginGivesProfileErrorOrTwoFactorChallenge() {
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
        assertFalse(twoFa.getSelfIdEnabled());
    }
}
