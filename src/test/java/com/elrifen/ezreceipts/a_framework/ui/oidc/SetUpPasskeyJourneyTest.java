package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.a_framework.ui.passkey.FailedPasskeyRegistrationFragment;
import com.elrifen.ezreceipts.a_framework.ui.two_fa.TwoFaPinOptionsFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;


import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Passkey set-up: erin logs in on the login screen; the sign-in journey answers her
 * password with its passkey step (MobilePasskeyEducation, offered by the stand-in while she has no
 * passkey) and the login screen shows the set-up screen; tapping
 * "Set up a passkey" registers a passkey through the journey (WebAuthn registration, the Credential
 * Manager's provider stand-in) and the journey's token signs her in to the app.
 * Failed passkey: when erin must first confirm her contact details, the registration follows
 * them; she dismisses the system passkey sheet, the journey answers FailedPasskeyRegistration and the
 * contact screen shows the failed-registration screen, whose button leads to the login screen, where
 * her next login offers the passkey set-up again.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpPasskeyJourneyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The runtime's user agent, which a device always has and the passkey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server.accounts.find("erin").set("passkeyEducation", "true");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("erin").set("passkeyEducation", "");
        server.accounts.find("erin").set("confirmContact", "");
        server.accounts.find("erin").set("phoneOtp", "");
        server.sdk.credentials.values().removeIf("erin"::equals);
        Device.endProcess();
    }

    /** Types erin's credentials on the login screen and waits for the passkey set-up screen. */
    private static void logInUntilPasskeyOffered(LoginHostActivity activity, NavHostFragment host) throws Exception {
        JourneySteps.shownUntil(host, LoginFragment.class);
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        activity.findViewById(R.id.login_button).performClick();
        JourneySteps.shownUntil(host, SetUpPasskeyFragment.class);
    }

    @Test
    public void passkeySetUpSignsIn() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        logInUntilPasskeyOffered(activity, host);

        activity.findViewById(R.id.primaryButton).performClick();
        Intent started = LoginFromStart.nextStarted(activity, Duration.ofSeconds(30));
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(server.sdk.credentials.containsValue("erin"));
        assertTrue("the login host stays open behind home", activity.isFinishing());
    }

    /** With a passcode step after the passkey: the passkey is kept and the passcode signs her in. */
    @Test
    public void passkeySetUpThenPasscodeSignsIn() throws Exception {
        server.accounts.find("erin").set("phoneOtp", "true");
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        logInUntilPasskeyOffered(activity, host);

        activity.findViewById(R.id.primaryButton).performClick();
        JourneySteps.shownUntil(host, TwoFaPinOptionsFragment.class);
        assertTrue(server.sdk.credentials.containsValue("erin"));
        String passcode = JourneySteps.sendPasscode(activity, host, "erin");
        assertEquals("Check your phone at ***-***-0188 for a text message. We sent you a confirmation code.",
                ((TextView) activity.findViewById(R.id.enterPinSubtitle)).getText().toString());
        Intent started = JourneySteps.enterPasscode(activity, passcode);
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cancelledPasskeySheetShowsFailedRegistration() throws Exception {
        server.accounts.find("erin").set("confirmContact", "true");
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        logInUntilPasskeyOffered(activity, host);
        activity.findViewById(R.id.primaryButton).performClick();
        JourneySteps.shownUntil(host, UpdateContactInformationFragment.class);

        CredentialProviderPlayServicesImpl.userCancelsNextCreation();
        activity.findViewById(R.id.save_button).performClick();
        JourneySteps.shownUntil(host, FailedPasskeyRegistrationFragment.class);
        assertFalse(server.sdk.credentials.containsValue("erin"));

        activity.findViewById(R.id.loginButton).performClick();
        logInUntilPasskeyOffered(activity, host);
    }
}
