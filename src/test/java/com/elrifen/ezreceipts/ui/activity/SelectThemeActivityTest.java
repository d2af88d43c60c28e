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
import org.robolectric.android.controller.ActivityController;

/**
 * Job 35: alice logs in on the login screen; on App options she taps the theme row, which opens the
 * Select Theme screen; she picks the dark theme and the screen closes; the app's next start
 * (EzReceiptsApp.onCreate) applies the kept choice, and after she logs in again the Select Theme
 * screen shows it chosen.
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
        logIn();
    }

    private static void logIn() throws InterruptedException {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        // The splash screen clears the "newly created" app state; while it is set, BaseActivity
        // screens close themselves at once.
        app.di.AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
    }

    /** Opens App options and taps its theme row; the screen it starts. */
    private static Intent tapThemeRow() {
        LoggedInGraphHost options = Robolectric.buildActivity(LoggedInGraphHost.class,
                LoggedInGraphHost.at(R.id.appOptionsFragment)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        options.findViewById(R.id.toggleRow).performClick();
        return shadowOf(options).getNextStartedActivity();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void darkThemeChosenIsAppliedAtTheNextStart() throws Exception {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Intent started = tapThemeRow();
        assertEquals(SelectThemeActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SelectThemeActivity> picked = Device.open(SelectThemeActivity.class, started);
        SelectThemeActivity activity = picked.get();
        assertTrue(((RadioButton) activity.findViewById(R.id.theme_system)).isChecked());
        ((RadioButton) activity.findViewById(R.id.theme_dark)).performClick();
        assertTrue(activity.isFinishing());
        picked.destroy();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The next start begins with no night mode set and reads the kept choice.
        Device.restartProcess();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        application.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        logIn();
        SelectThemeActivity again = Device.open(SelectThemeActivity.class, tapThemeRow()).get();
        assertTrue(((RadioButton) again.findViewById(R.id.theme_dark)).isChecked());
    }
}
