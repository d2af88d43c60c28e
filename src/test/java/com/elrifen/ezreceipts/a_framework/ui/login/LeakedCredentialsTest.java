/*
 * Logs a flagged account in through the login screen, then polls until the nav host's current
 * screen is the leaked-credentials fragment with its view built. It checks that the repository
 * blocks login and that the screen shows the warning variant. Then it taps the action, confirms
 * the dialog, and checks that the use case's session is no longer active.
 */
package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;

import app.di.AppInjector;
import repository.LoginRepository;
import com.elrifen.c_business.login.LoginUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dave, whose credentials the stand-in reports as leaked (leakedCredentials=true in its data
 * file), logs in on the login screen; instead of the logged-in host the login graph shows the
 * leaked-credentials warning. Its button asks to change the credentials; confirming ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class LeakedCredentialsTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void leakedLoginShowsTheWarningAndEndsTheSession() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("dave");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Harbor#2026");
        activity.findViewById(R.id.login_button).performClick();
        // 600 tries, each sleeping 100 ms, give about 60 s at most; the loop stops once `shown`
        // finds the screen.
        LeakedCredentialsFragment screen = null;
        for (int i = 0; i < 600 && screen == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen = shown(activity);
            if (screen == null) Thread.sleep(100);
        }
        // On failure the message names whatever activity was started instead.
        assertNotNull("the warning was not shown; started: " + shadowOf(activity).getNextStartedActivity(), screen);
        assertTrue(AppInjector.tryGetInstance().getInstance(LoginRepository.class).isLoginBlocked());

        View root = screen.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.leakedCredentialsMessageText).getVisibility());
        // A visible message with no subtitle is the warning variant checked here.
        assertEquals(View.GONE, root.findViewById(R.id.leakedCredentialsSubtitleText).getVisibility());
        TextView button = root.findViewById(R.id.leakedCredentialsActionButton);
        assertEquals(activity.getString(R.string.leaked_credentials_action_warning), button.getText().toString());

        LoginUseCase login = AppInjector.tryGetInstance().getInstance(LoginUseCase.class);
        // Checked before the tap, so the final assertFalse shows that the confirmation ended the
        // session.
        assertTrue(login.isSessionActive());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the most recent dialog, assumed to be the change-credentials one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.change_credentials_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isSessionActive());
    }

    /**
     * The nav host's primary navigation fragment is its current destination; a fragment with no
     * view yet is not returned, so the caller keeps polling. Returns null when no nav host shows
     * it.
     */
    private static LeakedCredentialsFragment shown(LoginHostActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) {
                Fragment current = f.getChildFragmentManager().getPrimaryNavigationFragment();
                if (current instanceof LeakedCredentialsFragment && current.getView() != null) {
                    return (LeakedCredentialsFragment) current;
                }
            }
        }
        return null;
    }
}
