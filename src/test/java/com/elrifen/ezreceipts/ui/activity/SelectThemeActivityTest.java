package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 35: alice logs in on the login screen; on App options she taps the theme row, which opens the
 * Select Theme screen; she picks the dark theme and the screen closes; the app's next start
 * (EzReceiptsApp.onCreate, the install's prefs kept) applies the kept choice, which the Select Theme
 * screen shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectThemeActivityTest {

    private Application application;

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        application = RuntimeEnvironment.getApplication();
        Device.prepare(application);
        com.google.firebase.FirebaseApp.initializeApp(application);
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        // The splash screen clears the "newly created" app state; while it is set, BaseActivity
        // screens close themselves at once.
        app.di.AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void darkThemeChosenIsAppliedAtTheNextStart() throws Exception {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        LoggedInGraphHost options = Robolectric.buildActivity(LoggedInGraphHost.class,
                LoggedInGraphHost.at(R.id.appOptionsFragment)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        options.findViewById(R.id.toggleRow).performClick();
        Intent started = shadowOf(options).getNextStartedActivity();
        assertEquals(SelectThemeActivity.class.getName(), started.getComponent().getClassName());

        SelectThemeActivity activity = Device.open(SelectThemeActivity.class, started).get();
        assertTrue(((RadioButton) activity.findViewById(R.id.theme_system)).isChecked());
        ((RadioButton) activity.findViewById(R.id.theme_dark)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The screens shown are recreated in the new theme (their debug fault injection may stop a
        // recreation part way, as Device.open describes), then end with the process, AppCompat's
        // list of live screens with them.
        for (int attempt = 0; ; attempt++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (ArithmeticException | ArrayIndexOutOfBoundsException injected) {
                if (attempt == 20) throw injected;
            }
        }
        java.lang.reflect.Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        screens.setAccessible(true);
        ((java.util.Collection<?>) screens.get(null)).clear();
        // The next start begins with no night mode set and reads the kept choice.
        Device.restartProcess();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        application.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // After the new start and a new login, the Select Theme screen shows the kept choice.
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        app.di.AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
        SelectThemeActivity again = Device.open(SelectThemeActivity.class, started).get();
        assertTrue(((RadioButton) again.findViewById(R.id.theme_dark)).isChecked());
    }
}
