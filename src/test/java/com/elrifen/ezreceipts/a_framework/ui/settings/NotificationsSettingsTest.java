package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.SettingsFromHome;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.profile_preferences.ProfileHub;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import app.di.AppInjector;
import repository.CurrentSessionRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alice logs in, opens settings from home, the profile and preferences hub and its push
 * notifications row; the notification settings screen lists her push settings from the stand-in,
 * the master switch first; switching "Payment sent" off and leaving the screen saves it (the
 * stand-in then answers it switched off). The master switch turns every row off (the rows hide);
 * leaving, coming back shows them off as the stand-in kept them, and the master turns them on again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingsTest {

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
    public void switchedOffSettingIsSavedOnLeaving() throws Exception {
        LoggedInHostActivity home = SettingsFromHome.hub("alice", "Receipts#2026");
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        assertTrue(settings(cookie).contains("\"label\":\"Payment sent\",\"id\":\"2\",\"value\":\"YES\""));

        ListView list = open(home, false);
        SwitchMaterial payment = row(list, 2);
        assertEquals("Payment sent", payment.getText().toString());
        assertTrue(payment.isChecked());
        ScreenText.tap(payment);
        assertFalse(payment.isChecked());
        String stored = leave(home, cookie, "\"id\":\"2\",\"value\":\"NO\"");
        assertTrue(stored, stored.contains("\"label\":\"Claim status updates\",\"id\":\"1\",\"value\":\"YES\""));

        // The master switch (first, still on) turns every row off; the stand-in keeps each off.
        list = open(home, true);
        assertEquals("Push notifications", row(list, 0).getText().toString());
        assertTrue(row(list, 0).isChecked());
        ScreenText.tap(row(list, 0));
        assertFalse(row(list, 0).isChecked() || row(list, 1).isShown());
        stored = leave(home, cookie, "\"id\":\"1\",\"value\":\"NO\"");
        assertFalse(stored, stored.contains("YES"));

        // Back again: the master is off and the rows hidden, as kept; the master turns them on again.
        list = open(home, true);
        assertFalse(row(list, 0).isChecked());
        assertFalse(row(list, 1).isShown());
        ScreenText.tap(row(list, 0));
        for (int r = 1; r < 5; r++) {
            assertTrue(row(list, r).isShown() && row(list, r).isChecked());
        }
        stored = leave(home, cookie, "\"id\":\"1\",\"value\":\"YES\"");
        assertFalse(stored, stored.contains("NO"));
    }

    /** From home (or the hub opened): the hub, its profile and preferences row, its push notifications row; the settings loaded. */
    private static ListView open(LoggedInHostActivity home, boolean fromHome) throws Exception {
        if (fromHome) SettingsFromHome.hub(home);
        SettingsFromHome.tapRow(home, home.getString(R.string.settings_terms), R.id.profilePreferencesFragment);
        ProfileHub.tap(home, home.getString(R.string.push_notifications));
        assertTrue(ChooserFromHome.waitFor(home, R.id.notificationsSettingsFragment));
        ListView list = SettingsFromHome.screen(home).findViewById(R.id.listView);
        ChooserFromHome.waitFor(() -> list.getAdapter().getCount() == 5, 60);
        return list;
    }

    /** The switch of the list's row as shown. */
    private static SwitchMaterial row(ListView list, int position) {
        return ChooserFromHome.shownRow(list, position).findViewById(R.id.notificationSwitch);
    }

    /** Leaves the screen (back); the push settings the stand-in holds once they contain the text. */
    private static String leave(LoggedInHostActivity home, String cookie, String text) throws Exception {
        home.getOnBackPressedDispatcher().onBackPressed();
        ChooserFromHome.waitFor(() -> {
            try {
                return settings(cookie).contains(text);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 60);
        return settings(cookie);
    }

    /** The push settings the stand-in holds for the session's user. */
    private static String settings(String cookie) throws Exception {
        HttpsURLConnection c = LocalServer.get("/ezr/api/getPushNotificationSettingsURL", cookie);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
