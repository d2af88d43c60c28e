package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.change_password.ChangePasswordFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import backend.BackendServer;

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
 * From the login screen: erin's password has expired (the stand-in's passwordExpired). Her
 * sign-in ends with the login answer that the password must be reset (40723); the login screen tells
 * her so and its "Change password" opens the change-password screen with the server's password rules.
 * A weak new password is refused with the server's message; on a fresh install (no user signed in
 * before) a good one is saved on the stand-in for her, the user who typed her name, and then signs
 * her in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPasswordTest {
    private static final String NEW_PASSWORD = "Meadow#2027";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application application = RuntimeEnvironment.getApplication();
        Device.prepare(application);
        com.google.firebase.FirebaseApp.initializeApp(application);
        // The runtime's user agent, which a device always has and the journey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("erin").set("passwordExpired", "");
        server.accounts.find("erin").set("password", "Orchard#2026");
        Device.endProcess();
    }

    @Test
    public void expiredPasswordIsChangedOnAFreshInstall() throws Exception {
        server.accounts.find("erin").set("passwordExpired", "true");
        Intent login = changeExpiredPassword();
        assertEquals(LoggedInHostActivity.class.getName(),
                LoginFromStart.logIn(Robolectric.buildActivity(LoginHostActivity.class, login).setup().get(), "erin", NEW_PASSWORD)
                        .getComponent().getClassName());
    }

    /**
     * erin's name and expired password on the launcher's login screen, "Change password" on the dialog
     * that follows, then a weak new password (refused) and a good one (saved for erin); the login
     * screen that the confirmation's button starts.
     */
    private Intent changeExpiredPassword() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 600 && activity.findViewById(R.id.login_username_etxt) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        ScreenText.tap(activity.findViewById(R.id.login_button));

        String title = activity.getString(R.string.expired_password_title);
        for (int i = 0; i < 1200 && !ScreenText.dialog().contains(title); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains(activity.getString(R.string.expired_password_message)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ScreenText.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        JourneySteps.shownUntil(host, ChangePasswordFragment.class);
        TextView rules = activity.findViewById(R.id.changePasswordHeaderText);
        for (int i = 0; i < 600 && !rules.getText().toString().contains("8 characters"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(rules.getText().toString(), rules.getText().toString().contains("At least 8 characters"));

        save(activity, "short");
        String refusal = dialogShowing("At least 8 characters");
        assertTrue(refusal, refusal.contains("The new password does not meet this rule: At least 8 characters"));
        assertEquals("Orchard#2026", server.accounts.find("erin").get("password"));
        ShadowDialog.getLatestDialog().dismiss();

        save(activity, NEW_PASSWORD);
        String saved = dialogShowing(activity.getString(R.string.changePasswordDialogTitle));
        assertTrue(saved, saved.contains(activity.getString(R.string.changePasswordDialogTitle)));
        assertEquals(NEW_PASSWORD, server.accounts.find("erin").get("password"));
        ScreenText.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = LoginFromStart.nextStarted(activity, Duration.ofSeconds(10));
        assertEquals(LoginHostActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    /** The texts of the dialog shown once one shows the given text (waits up to 30 s). */
    private static String dialogShowing(String text) throws InterruptedException {
        for (int i = 0; i < 600 && !ScreenText.dialog().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ScreenText.dialog();
    }

    /** Types the current password and the new one twice and taps Save. */
    private static void save(LoginHostActivity activity, String newPassword) {
        ((TextView) activity.findViewById(R.id.currentPasswordInput)).setText("Orchard#2026");
        ((TextView) activity.findViewById(R.id.newPasswordInput)).setText(newPassword);
        ((TextView) activity.findViewById(R.id.confirmPasswordInput)).setText(newPassword);
        ScreenText.tap(activity.findViewById(R.id.changePasswordSaveButton));
    }
}
