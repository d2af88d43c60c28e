package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.List;

import com.elrifen.d_entity.bean.AppMessagesEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import app.di.AppInjector;
import backend.Accounts;
import app.phone.PreferenceStore;
import app.repository.AppMessagesRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login from the start: the launcher LoginHostActivity opens on LoginFragment as the start command
 * launches it; alice types her name and password and taps "Log in"; the app signs in on the backend
 * stand-in, downloads what it needs after the login (client configuration, settings, app
 * messages, CFMS settings, enrolled plans, notifications) and starts the logged-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFromStartTest {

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
    public void aliceLogsInFromTheLoginScreen() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = LoginFromStart.logIn(activity, "alice", "Receipts#2026");
        assertNotNull("no activity started; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        // The texts downloaded after the login are kept for the claim screens.
        AppMessagesEntity messages = AppInjector.tryGetInstance().getInstance(AppMessagesRepository.class).get();
        assertEquals("Health care certification", messages.getCertificationAuthorizationText().getHealthCareCertificationText().getTitle());
    }

    /** The login's messages: an empty field and a wrong password keep the login screen and show a dialog. */
    @Test
    public void emptyFieldAndWrongPasswordAreTold() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("alice");
        ScreenText.tap(activity.findViewById(R.id.login_button));
        shadowOf(Looper.getMainLooper()).idle();
        String empty = ScreenText.dialog();
        assertTrue(empty, empty.contains(activity.getString(R.string.incomplete_login_dialog_title)));
        assertTrue(empty, empty.contains(activity.getString(R.string.incomplete_login_dialog_message)));

        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("not-the-password");
        ScreenText.tap(activity.findViewById(R.id.login_button));
        String wrong = empty;
        for (int i = 0; i < 300 && wrong.equals(empty); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            wrong = ScreenText.dialog();
            Thread.sleep(100);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The stand-in refuses with 401 and its texts (title, message), which the dialog shows.
        assertTrue(wrong, wrong.contains("Sign-in failed"));
        assertTrue(wrong, wrong.contains("The username or password you entered is incorrect."));
    }

    /**
     * The saved username: with "Save username" on, the next start shows the switch on (its
     * field shows the name through a format the code hides, see the README); turned off at the next
     * login, the name is forgotten.
     */
    @Test
    public void savedUsernameIsKeptUntilTurnedOff() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenText.tap(activity.findViewById(R.id.save_username_cb));
        assertNotNull(LoginFromStart.logIn(activity, "alice", "Receipts#2026"));

        LoginHostActivity next = startAgain();
        CompoundButton saved = next.findViewById(R.id.save_username_cb);
        assertTrue(saved.isChecked());
        ScreenText.tap(saved);
        assertNotNull("no login; last dialog: " + LoginFromStart.lastDialogText(), LoginFromStart.logIn(next, "alice", "Receipts#2026"));

        assertFalse(((CompoundButton) startAgain().findViewById(R.id.save_username_cb)).isChecked());
    }

    /**
     * The login during maintenance: with a saved username, the next start tells of the maintenance and
     * does not go on to look the saved name up (no verification code is sent to alice).
     */
    @Test
    public void maintenanceStopsTheSavedUsernameLookUp() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenText.tap(activity.findViewById(R.id.save_username_cb));
        assertNotNull(LoginFromStart.logIn(activity, "alice", "Receipts#2026"));
        LoginFromStart.restartOnceLogosKept("alice");
        Accounts accounts = LocalServer.start().accounts;
        String codeBefore = accounts.verificationCode(accounts.find("alice"));
        accounts.maintenance = true;
        try {
            LoginHostActivity login = loginScreen();
            String shown = ScreenText.dialog();
            assertTrue(shown, shown.contains(login.getString(R.string.system_maintenance_title)));
            assertEquals(codeBefore, accounts.verificationCode(accounts.find("alice")));
        } finally {
            accounts.maintenance = false;
        }
    }

    /**
     * The login screen's hidden menu (a long press on the logo, only off the production server):
     * "Send a test notification" posts one on this device.
     */
    @Test
    public void hiddenMenuSendsATestNotification() throws Exception {
        LoginHostActivity production = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(production.findViewById(R.id.background_logo).performLongClick());
        // The install chose the test server (the asset's second run mode, not production).
        PreferenceStore.getInstance().putString("runModeValue", LocalServer.host().replace("127.0.0.1", "localhost"));
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View logo = activity.findViewById(R.id.background_logo);
        assertTrue(logo.isShown() && logo.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ScreenText.tap(ScreenText.findText(activity.getWindow().getDecorView(), activity.getString(R.string.send_fcm_message)));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(activity.getString(R.string.test_notification_text),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The app starts anew from the launcher; its login screen once the splash is over. */
    private static LoginHostActivity startAgain() throws Exception {
        LoginFromStart.restartOnceLogosKept("alice");
        return loginScreen();
    }

    /** The launcher's login host, once its login screen is shown and the saved name's look-up answered. */
    private static LoginHostActivity loginScreen() throws Exception {
        LoginHostActivity login = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        for (int i = 0; i < 600 && login.findViewById(R.id.login_username_etxt) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        // The saved username's look-up (the login screen's journey check) answers first.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return login;
    }
}
