package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Passkey sign-in: erin turns on "Save username", sets up a passkey in the sign-in journey
 * and logs out from the settings hub. The login screen continues the journey for her saved name by
 * itself (only a saved username is continued so, LoginPresenterImpl), and the journey
 * now asks for her passkey (CredentialPasskeyForm) instead of her password; right after an explicit
 * log-out the app hands that step to the login screen instead of prompting (OidcProviderImpl). When
 * she types her name and taps "Log in" (the screen wants its password field filled; the journey
 * never asks for it) the Credential Manager's provider stand-in signs the journey's challenge, the
 * stand-in verifies the signature with the key of her passkey's registration and the journey's
 * token signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasskeySignInJourneyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server.accounts.find("erin").set("passkeyEducation", "true");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("erin").set("passkeyEducation", "");
        server.sdk.credentials.values().removeIf("erin"::equals);
        Device.endProcess();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    @Test
    public void passkeySignsInAfterLogOut() throws Exception {
        ActivityController<LoginHostActivity> first = Robolectric.buildActivity(LoginHostActivity.class).setup();
        LoginHostActivity login = first.get();
        NavHostFragment host = (NavHostFragment) login.getSupportFragmentManager().getFragments().get(0);
        JourneySteps.shownUntil(host, LoginFragment.class);
        login.findViewById(R.id.save_username_cb).performClick();
        ((EditText) login.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) login.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        login.findViewById(R.id.login_button).performClick();
        JourneySteps.shownUntil(host, SetUpPasskeyFragment.class);
        login.findViewById(R.id.primaryButton).performClick();
        Intent home = LoginFromStart.nextStarted(login, Duration.ofSeconds(30));
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), home);
        // The logged-in host covers the login host, which stops, and the log-out (CLEAR_TOP) ends it.
        // Going home popped the set-up back to its login screen (actionSetUpPasskeyToHome), whose own
        // look-up for her now saved name may go on (LoginFragment.onResume); it is let end first (a
        // passkey sign-in of its own, its home intent dropped) so that it does not take the log-out's
        // passkey step; the login host closes itself on the way home, so its end is the stand-in's.
        first.pause().stop();

        LoggedInHostActivity app = Robolectric.buildActivity(LoggedInHostActivity.class, home).setup().get();
        idle(1);
        for (int i = 0; i < 120 && !"a passkey".equals(server.sdk.signIns.get("erin")); i++) idle(1);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        app.findViewById(R.id.settingsButton).performClick();
        idle(1);
        app.findViewById(R.id.logout_btn).performClick();
        idle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        Intent loginAgain = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginHostActivity.class.getName(), loginAgain.getComponent().getClassName());
        first.destroy();

        server.sdk.signIns.remove("erin");
        login = Robolectric.buildActivity(LoginHostActivity.class, loginAgain).setup().get();
        for (int i = 0; i < 600 && login.findViewById(R.id.login_username_etxt) == null; i++) idle(1);
        View progress = login.findViewById(R.id.progress_view);
        for (int i = 0; i < 600 && progress.getVisibility() == View.VISIBLE; i++) idle(1);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(server.sdk.signIns.get("erin"));

        ((EditText) login.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) login.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        login.findViewById(R.id.login_button).performClick();
        Intent signedIn = LoginFromStart.nextStarted(login, Duration.ofSeconds(30));
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), signedIn);
        assertEquals(LoggedInHostActivity.class.getName(), signedIn.getComponent().getClassName());
        assertEquals("a passkey", server.sdk.signIns.get("erin"));
    }
}
