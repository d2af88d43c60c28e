package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.CfmsSettingsEntity;
import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.bean.store.NotificationStore;
import com.elrifen.ezreceipts.fcm.PnsSyncManager;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.di.AppInjector;
import locator.ServiceLocator;
import result.Result;
import toothpick.Scope;

/**
 * Job 21: a synced notification tapped in the inbox (its key kept as the last tapped one) opens on
 * the details screen, which shows its title and details; deleting it there removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsActivityTest {

    private long employeeId;

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        employeeId = LoggedIn.as("alice", "Receipts#2026").getEmployeeId();
        Scope scope = AppInjector.tryGetInstance();
        scope.getInstance(app.repository.ToggleHolder.class).setToggled(false);
        // What the login stores besides LoggedIn: the last user name, the local user record, the
        // employer's settings
        // (push notifications allowed), and the synced notifications.
        scope.getInstance(repository.LoginRepository.class).saveLastUsername("alice");
        // The login's call that makes the user's local record when there is none
        // (BaseLoginUseCaseImpl: deleteUserLocalData, whose storage adds a record holding the name).
        scope.getInstance(app.repository.UserLocalDataRepository.class).deleteUserLocalData("alice");
        repository.CfmsSettingsRepository cfms = scope.getInstance(repository.CfmsSettingsRepository.class);
        String cookie = new String(scope.getInstance(repository.CurrentSessionRepository.class).get().sessionIv);
        String url = scope.getInstance(app.repository.ClientConfigurationRepository.class).get().getLinkUrl("cfmsSettings");
        Result settings = (Result) cfms.fetchCfmsConfig(cookie, "alice", url).blockingGet();
        cfms.saveCfmsSettings((CfmsSettingsEntity) settings.getData(), "alice");
        PnsSyncManager.getInstance().setEmployeeId(employeeId);
        PnsSyncManager.getInstance().sync();
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        for (int i = 0; i < 600 && store.getItems().size() < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void tappedNotificationOpensOnItsDetails() throws Exception {
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        Notification approved = null;
        for (Notification n : store.getItems()) {
            if ("Claim approved".equals(n.getTitle())) approved = n;
        }
        assertNotNull(approved);
        // Opened as a tap in the inbox opens it: the notification's key as the last tapped one. The
        // screen clears that key once it has read it, so a reopening after BaseActivity's injected
        // start failure (see Device.open) is tapped again.
        NotificationDetailsActivity details = null;
        for (int attempt = 0; details == null; attempt++) {
            AppInjector.tryGetInstance().getInstance(app.repository.LastTappedKeyRepository.class).setKey(approved.getId());
            try {
                details = Robolectric.buildActivity(NotificationDetailsActivity.class).setup().get();
            } catch (ArithmeticException injected) {
                if (attempt == 20) throw injected;
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1));
            }
        }
        String shown = "";
        for (int i = 0; i < 50 && !shown.contains("Claim approved"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = ClaimsAndActivityTest.text(details.getWindow().getDecorView(), new StringBuilder()).toString();
        }
        assertTrue(shown, shown.contains("Claim approved"));
        assertTrue(shown, shown.contains("will be paid by direct deposit"));
        // The delete button, confirmed, removes it.
        details.findViewById(com.elrifen.ezreceipts.R.id.delete_button).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(store.get(approved.getId()));
        assertTrue(details.isFinishing());
    }
}
