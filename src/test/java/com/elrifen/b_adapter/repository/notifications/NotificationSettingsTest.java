package com.elrifen.b_adapter.repository.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import com.elrifen.d_entity.bean.NotificationSettingEntity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import repository.CurrentSessionRepository;
import repository.NotificationSettingsRepository;
import result.Result;
import toothpick.Scope;

/**
 * Job 23: the signed-in user's push notification settings through the settings repository against
 * LocalServer: one setting is switched and saved, and the next load shows it switched and the
 * others as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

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
    @SuppressWarnings("unchecked")
    public void switchesOneSetting() {
        Scope scope = AppInjector.tryGetInstance();
        NotificationSettingsRepository settings = scope.getInstance(NotificationSettingsRepository.class);
        ClientConfigurationEntity links = scope.getInstance(ClientConfigurationRepository.class).get();
        String cookie = new String(scope.getInstance(CurrentSessionRepository.class).get().sessionIv);
        String get = links.getLinkUrl("getPushNotificationSettingsURL");

        List<NotificationSettingEntity> before = (List<NotificationSettingEntity>) value(settings.getNotificationSettings(cookie, get).blockingGet());
        assertFalse(before.isEmpty());
        List<NotificationSettingEntity> changed = new ArrayList<>();
        for (NotificationSettingEntity s : before) changed.add(new NotificationSettingEntity(s.getId(), s.getValue(), s.getLabel()));
        changed.get(0).setValue(!Boolean.TRUE.equals(before.get(0).getValue()));
        value(settings.updateNotificationSettings(links.getLinkUrl("updatePushNotificationSettingsURL"), changed).blockingGet());

        List<NotificationSettingEntity> after = (List<NotificationSettingEntity>) value(settings.getNotificationSettings(cookie, get).blockingGet());
        assertEquals(changed, after);
    }

    private static Object value(Object answer) {
        Result result = (Result) answer;
        assertTrue(result.isSuccess());
        return result.getValue();
    }
}
