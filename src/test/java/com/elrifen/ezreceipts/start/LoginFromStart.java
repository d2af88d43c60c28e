package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;

import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logs in on the login screen as a user does (used by the start with -Dstart.user/-Dstart.password
 * and by LoginFromStartTest): types the name and password into LoginFragment's fields, taps "Log in"
 * and lets the main looper run while the app talks to the backend stand-in, until the login screen
 * starts another activity.
 */
public final class LoginFromStart {

    private LoginFromStart() {
    }

    /**
     * The activity the login started (null if none within a minute). A user's first login on the
     * device offers the quick-login PIN set-up, which the user skips here.
     */
    public static Intent logIn(Activity loginHost, String username, String password) throws InterruptedException {
        ((EditText) loginHost.findViewById(R.id.login_username_etxt)).setText(username);
        ((EditText) loginHost.findViewById(R.id.login_password_etxt)).setText(password);
        ScreenText.tap(loginHost.findViewById(R.id.login_button));
        for (long waited = 0; waited < Duration.ofMinutes(1).toMillis(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(loginHost).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            android.view.View skip = loginHost.findViewById(R.id.pinCancelButton);
            if (skip != null && skip.isShown()) {
                ScreenText.tap(skip);
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The next activity that activity starts, waiting up to the given time (null if none). */
    public static Intent nextStarted(Activity activity, Duration within) throws InterruptedException {
        for (long waited = 0; waited < within.toMillis(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** A fresh install against the backend stand-in, logged in on its login screen; the app it runs. */
    public static Application onFreshInstall(String username, String password) throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        logInOnLoginScreen(username, password);
        return app;
    }

    /** Opens the login screen as the launcher does and logs the user in there; fails when no screen follows. */
    public static Intent logInOnLoginScreen(String username, String password) throws InterruptedException {
        LoginHostActivity login = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On a later start the splash first shows the logos of the last user for a while.
        for (int i = 0; i < 600 && login.findViewById(R.id.login_username_etxt) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        Intent started = logIn(login, username, password);
        if (started == null) {
            throw new AssertionError("no login; last dialog: " + lastDialogText());
        }
        return started;
    }

    /**
     * The app is closed once the login's resource sync has kept the user's logos (the next start's
     * splash shows them), and starts anew.
     */
    public static void restartOnceLogosKept(String username) throws Exception {
        com.elrifen.ezreceipts.bean.store.ImageInfoStore images =
                locator.ServiceLocator.get(com.elrifen.ezreceipts.bean.store.ImageInfoStore.class);
        for (String name : new String[]{"ppt_common_employer_logo", "ppt_common_distributor_logo", "ppt_common_vendor_logo_white"}) {
            for (int i = 0; i < 200; i++) {
                com.elrifen.ezreceipts.bean.ImageInfo logo = images.get(username, 1, name);
                if (logo != null && logo.isOpenable()) break;
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Device.restartProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The title and message of the last dialog shown, if any (what the login screen told the user). */
    public static String lastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{androidx.appcompat.R.id.alertTitle, android.R.id.message}) {
            TextView view = dialog.findViewById(id);
            if (view != null) {
                text.append(view.getText()).append(' ');
            }
        }
        return text.toString().trim();
    }
}
