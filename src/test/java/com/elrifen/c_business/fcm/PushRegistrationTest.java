package com.elrifen.c_business.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrifen.d_entity.bean.ClaimIdHolder;
import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import app.repository.SettingsStore;
import result.Result;
import toothpick.Scope;

/**
 * Job 22: Firebase cannot be reached here, so a token the code is given is registered with the
 * server through the push token repository (the server keeps it under one id: registering it again
 * answers the same id) and unregistered again (a second unregister finds nothing stored).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void registersAndUnregistersAGivenToken() throws Exception {
        Scope scope = AppInjector.tryGetInstance();
        SettingsStore tokens = scope.getInstance(SettingsStore.class);

        ClientConfigurationEntity links = scope.getInstance(ClientConfigurationRepository.class).get();
        String register = links.getLinkUrl("registerPushNotificationTokenURL");
        String unregister = links.getLinkUrl("unregisterPushNotificationTokenURL");
        Result first = (Result) tokens.sendFcmToken(register, "token-alice-1").blockingGet();
        assertTrue(first.isSuccess());
        Result again = (Result) tokens.sendFcmToken(register, "token-alice-1").blockingGet();
        assertEquals(((ClaimIdHolder) first.getValue()).getId(), ((ClaimIdHolder) again.getValue()).getId());

        assertTrue(((Result) tokens.fetchFcmTokenData(unregister).blockingGet()).isSuccess());
        assertFalse(((Result) tokens.fetchFcmTokenData(unregister).blockingGet()).isSuccess());
    }

    /**
     * Firebase has no project here, so the token request fails: the refresh ends (its in-flight
     * flag is lowered again) and no token is taken or registered.
     */
    @Test
    public void tokenFetchFailureEndsTheRefresh() throws Exception {
        Scope scope = AppInjector.tryGetInstance();
        scope.getInstance(repository.LoginRepository.class).saveLastUsername("alice");
        scope.getInstance(app.repository.UserLocalDataRepository.class).deleteUserLocalData("alice");
        SettingsStore tokens = scope.getInstance(SettingsStore.class);
        String before = tokens.getName();

        scope.getInstance(fcm.FcmTokenUseCase.class).onTokenRefresh();
        for (int i = 0; i < 50 && tokens.getCachedFcmTokenData().getFlagC(); i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertFalse(tokens.getCachedFcmTokenData().getFlagC());
        assertEquals(before, tokens.getName());
    }
}
