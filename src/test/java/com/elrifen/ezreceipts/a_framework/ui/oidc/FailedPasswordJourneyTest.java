package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LoginFromStart;


import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Failed password: erin (a journey user) logs in on the login screen with a wrong password
 * twice; each tap runs the username step and the journey, and the account's second wrong
 * password gets the journey's FailedPassword form, which the login screen shows as the
 * failed-password screen. "Try again" answers the journey's retry escape, the login screen comes
 * back; her password then signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedPasswordJourneyTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The runtime's user agent, which a device always has and the journey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void wrongPasswordShowsFailedPasswordThenRetrySignsIn() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        JourneySteps.shownUntil(host, LoginFragment.class);
        tapLogIn(activity, "erin", "not-it");
        // The first wrong password ends its journey with a message on the login screen.
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        tapLogIn(activity, "erin", "still-not-it");

        JourneySteps.shownUntil(host, FailedPasswordFragment.class);
        assertEquals(activity.getString(R.string.failedPasswordHeading),
                ((TextView) activity.findViewById(R.id.heading_text)).getText().toString());

        activity.findViewById(R.id.title_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JourneySteps.shownUntil(host, LoginFragment.class);

        tapLogIn(activity, "erin", "Orchard#2026");
        Intent started = LoginFromStart.nextStarted(activity, Duration.ofSeconds(30));
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
    }

    private static void tapLogIn(LoginHostActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }
}
