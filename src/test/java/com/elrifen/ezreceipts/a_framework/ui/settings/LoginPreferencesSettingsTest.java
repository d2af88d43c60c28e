package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import app.di.AppInjector;
import repository.LoginRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * After alice logs in, the settings hub's "Login preferences" row (opened from home) offers
 * to reset the login data; confirming the question forgets the saved login (user name and login
 * settings), and the hub keeps the rows of her client's settings while her session runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPreferencesSettingsTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void resetForgetsTheSavedLogin() throws Exception {
        LoggedInHostActivity home = SettingsFromHome.hub("alice", "Receipts#2026");
        LoginRepository logins = AppInjector.tryGetInstance().getInstance(LoginRepository.class);
        assertEquals("alice", logins.getLastUsername());

        SettingsFromHome.tapRow(home, home.getString(R.string.settings_switch_flags), R.id.loginPreferencesSettingsFragment);
        ListView list = SettingsFromHome.screen(home).findViewById(R.id.listView);
        android.view.View reset = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(home.getString(R.string.resetDataLabel), ((TextView) reset.findViewById(R.id.label)).getText().toString());

        reset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(logins.getLastUsername());
        assertNull(logins.getPersistentLoginSettings());

        // Back on the hub, the session still running: the rows her client's settings turn on stay.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ChooserFromHome.waitFor(home, R.id.settings_fragment));
        ListView hub = SettingsFromHome.screen(home).findViewById(R.id.listView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < hub.getAdapter().getCount(); i++) {
            ScreenText.collect(hub.getAdapter().getView(i, null, hub), rows);
        }
        assertTrue(rows.toString(), rows.indexOf(home.getString(R.string.settings_privacy)) >= 0);
        assertTrue(rows.toString(), rows.indexOf("800-555-0100") >= 0);
    }
}
