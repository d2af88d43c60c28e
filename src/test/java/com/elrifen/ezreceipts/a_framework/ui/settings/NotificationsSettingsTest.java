package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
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
 * Job 23: alice logs in, opens settings from home, the profile and preferences hub and its push
 * notifications row; the notification settings screen lists her push settings from the
 * stand-in; switching "Payment sent" off and leaving the screen saves it (the stand-in then answers
 * it switched off).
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
        LoggedInHostActivity screen = ProfileHub.open("alice", "Receipts#2026");
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        assertTrue(settings(cookie).contains("\"label\":\"Payment sent\",\"id\":\"2\",\"value\":\"YES\""));

        ProfileHub.tap(screen, screen.getString(R.string.push_notifications));
        ListView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < 600 && list.getAdapter().getCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(4, list.getAdapter().getCount());
        SwitchMaterial payment = list.getAdapter().getView(1, null, list).findViewById(R.id.notificationSwitch);
        assertEquals("Payment sent", payment.getText().toString());
        assertTrue(payment.isChecked());

        payment.performClick();
        assertFalse(payment.isChecked());
        screen.getOnBackPressedDispatcher().onBackPressed();
        for (int i = 0; i < 600 && !settings(cookie).contains("\"id\":\"2\",\"value\":\"NO\""); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        String stored = settings(cookie);
        assertTrue(stored, stored.contains("\"label\":\"Payment sent\",\"id\":\"2\",\"value\":\"NO\""));
        assertTrue(stored, stored.contains("\"label\":\"Claim status updates\",\"id\":\"1\",\"value\":\"YES\""));
    }

    /** The push settings the stand-in holds for the session's user. */
    private static String settings(String cookie) throws Exception {
        HttpsURLConnection c = LocalServer.get("/ezr/api/getPushNotificationSettingsURL", cookie);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
