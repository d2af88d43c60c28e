package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import app.di.AppInjector;
import repository.LoginRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 13: after alice logs in, the login presenter's PIN option (no PIN yet) opens the PIN set-up; a
 * weak PIN is refused with the set-up's message, a good one is saved and typed again; after the app
 * starts anew, the saved PIN logs her in (logon-type 3). This LoginFragment has no PIN button or PIN
 * field, so the test calls the presenter's PIN entry points (onPinLoginClicked, onPinEntered) itself.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginPinTest {

    private BackendServer server;

    @Before
    public void prepare() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void typePin(LoginHostActivity activity, String pin) {
        ((EditText) activity.findViewById(R.id.etpinId)).setText(pin);
        activity.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weakPinRefusedGoodPinSavedAndLogsIn() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(LoginFromStart.logIn(activity, "alice", "Receipts#2026"));

        ((LoginFragment) JourneySteps.shownUntil(host, LoginFragment.class)).presenter.onPinLoginClicked();
        JourneySteps.shownUntil(host, PinSetupFragment.class);
        typePin(activity, "111111");
        TextView message = activity.findViewById(R.id.pinMessageText);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.pin_error), message.getText().toString());

        typePin(activity, "258147");
        JourneySteps.shownUntil(host, ReEnterPinFragment.class);
        LoginRepository logins = AppInjector.tryGetInstance().getInstance(LoginRepository.class);
        assertEquals("258147", new String(logins.getPersistentLoginSettings().getPin()));
        assertEquals("alice", new String(logins.getPersistentLoginSettings().getUsername()));
        ((EditText) activity.findViewById(R.id.etpinId)).setText("258147");
        activity.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The app starts anew; the PIN entered on the login screen logs alice in with it.
        Device.restartProcess();
        RuntimeEnvironment.getApplication().onCreate();
        LoginHostActivity again = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        // Her logos are kept now: the loading screen shows them for a moment before the login.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        NavHostFragment againHost = (NavHostFragment) again.getSupportFragmentManager().getFragments().get(0);
        LoginFragment login = (LoginFragment) JourneySteps.shownUntil(againHost, LoginFragment.class);
        // Her saved username is looked up first; the PIN goes to the classic login once it answers.
        for (int i = 0; i < 600 && login.getViewState().isOidcEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        login.getViewState().setPin("258147");
        login.presenter.onPinEntered();
        Intent started = LoginFromStart.nextStarted(again, Duration.ofSeconds(30));
        assertNotNull("not logged in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", server.accounts.find("alice").lastLogonType);
    }
}
