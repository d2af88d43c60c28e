package com.elrifen.c_business.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.PlayServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.di.AppInjector;
import app.repository.SettingsStore;

/**
 * Job 22: at alice's login from the start the app asks Play services (the host's stand-in) for its
 * push token and keeps it for its registration (sent once the user's push notifications are on,
 * FcmTokenUseCaseImpl.setFcmEnabled, when the notification settings are left).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void loginTakesThePlayServicesToken() throws Exception {
        LoginFromStart.onFreshInstall("alice", "Receipts#2026");
        SettingsStore tokens = AppInjector.tryGetInstance().getInstance(SettingsStore.class);
        for (int i = 0; i < 100 && tokens.getName() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(PlayServices.token());
        assertEquals(PlayServices.token(), tokens.getName());
    }
}
