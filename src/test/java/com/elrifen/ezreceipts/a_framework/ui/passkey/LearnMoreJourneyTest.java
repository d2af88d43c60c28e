/*
 * Drives the login host activity under Robolectric from the login screen to the learn-more screen
 * and back. setUp starts the local backend, prepares the device and Firebase, and sets the user
 * agent. The test uses tapLogIn twice with wrong passwords, waiting for a dialog in between, then
 * waits through JourneySteps.shownUntil for the failed-password fragment. It opens learn more,
 * checks that each link starts an ACTION_VIEW intent, and returns with the back button. tearDown
 * calls Device.endProcess after each test.
 */
package com.elrifen.ezreceipts.a_framework.ui.passkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.a_framework.ui.oidc.FailedPasswordFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Learn more: erin (a journey user) types wrong passwords until the journey answers with its
 * failed-password form; on that screen she taps the help button and the learn-more screen of the
 * journey opens, whose links open the terms and the privacy policy in the browser and whose back
 * button returns to the failed-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnMoreJourneyTest {

    @Before
    public void setUp() throws Exception {
        // Called only for its effect; the returned server is not kept because this test changes no
        // account settings.
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        // Initialised here so Firebase exists before the test builds the activity.
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The runtime's user agent, which a device always has and the journey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void failedPasswordHelpOpensLearnMoreWithItsLinks() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike a plain first-fragment lookup, the nav host is found by its container id, so
        // other fragments in the manager cannot be picked up by mistake.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loginNavHost);
        JourneySteps.shownUntil(host, LoginFragment.class);
        tapLogIn(activity, "erin", "not-it");
        // Polls up to 600 times with 50 ms sleeps, about 30 seconds, and stops as soon as any
        // dialog is shown; idling the main looper each round runs the UI work posted by the first
        // failed login.
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The second wrong password is typed only after the first attempt has answered, so the two
        // submissions do not overlap.
        tapLogIn(activity, "erin", "still-not-it");
        JourneySteps.shownUntil(host, FailedPasswordFragment.class);

        activity.findViewById(R.id.action_button).performClick();
        JourneySteps.shownUntil(host, LearnMoreFragment.class);
        activity.findViewById(R.id.primaryLink).performClick();
        // Robolectric records started intents in a queue and this call removes the oldest, so the
        // next read gets the intent of the secondary link.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertNotNull(terms);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://benefits-portal.example/legal#terms", terms.getDataString());
        activity.findViewById(R.id.secondaryLink).performClick();
        assertEquals("https://www.benefits-portal.example/privacy/general", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.backButton).performClick();
        // The back button must bring back the same failed-password fragment, which shownUntil
        // waits for.
        JourneySteps.shownUntil(host, FailedPasswordFragment.class);
    }

    /**
     * Only sets the fields and clicks; it neither idles nor waits, so each caller waits for the
     * screen it expects.
     */
    private static void tapLogIn(LoginHostActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }
}
