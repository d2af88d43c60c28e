package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14: after alice logs in, the login preferences offer to reset the login data; confirming the
 * question forgets the saved login (user name and login settings).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPreferencesSettingsTest {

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
    public void resetForgetsTheSavedLogin() throws Exception {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        LoginRepository logins = AppInjector.tryGetInstance().getInstance(LoginRepository.class);
        assertEquals("alice", logins.getLastUsername());

        LoggedInGraphHost screen = Robolectric.buildActivity(LoggedInGraphHost.class, LoggedInGraphHost.at(R.id.loginPreferencesSettingsFragment)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView);
        android.view.View reset = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(screen.getString(R.string.resetDataLabel), ((TextView) reset.findViewById(R.id.label)).getText().toString());

        reset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(logins.getLastUsername());
        assertNull(logins.getPersistentLoginSettings());
    }
}
