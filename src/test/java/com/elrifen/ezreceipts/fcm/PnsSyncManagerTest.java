/*
 * Logs in on a fresh install and reads the employee ID from the session. It gives that ID to the
 * PnsSyncManager singleton, starts a sync, and then polls the NotificationStore while draining the
 * main looper until three notifications arrive. It then checks their titles, their owner and that
 * each one maps to a known NotificationType.
 */
package com.elrifen.ezreceipts.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.bean.store.NotificationStore;
import com.elrifen.ezreceipts.comm.NotificationType;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import locator.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After alice's login from the start, PnsSyncManager.sync fetches the user's push notification messages from the
 * backend stand-in and stores them; each one is a kind the detail screen knows (NotificationType).
 */
@RunWith(RobolectricTestRunner.class)
public class PnsSyncManagerTest {

    @After
    public void endProcess() throws Exception {
        // Resets process-wide state so the next test starts as a new install.
        Device.endProcess();
    }

    @Test
    public void syncStoresTheSignedInUsersNotifications() throws Exception {
        LoginFromStart.onFreshInstall("alice", "Receipts#2026");
        long employeeId = ServiceLocator.get(com.elrifen.ezreceipts.comm.Session.class).getUserProfile().getEmployeeID();
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        // Must come before sync; the assertions below expect every stored notification to carry
        // this ID.
        PnsSyncManager.getInstance().setEmployeeId(employeeId);
        PnsSyncManager.getInstance().sync();
        // At most 600 rounds of 100 ms, about 60 s, and the loop stops as soon as three items are
        // stored. Idling the main looper lets queued results reach the store.
        for (int i = 0; i < 600 && store.getItems().size() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> stored = store.getItems();
        assertEquals(3, stored.size());
        // A TreeSet makes the title check independent of the order in which the store returns
        // items.
        Set<String> titles = new TreeSet<>();
        for (Notification n : stored) {
            titles.add(n.getTitle());
            assertEquals(employeeId, n.getEmployeeId());
            // The first argument is only the failure message; the assertion is that
            // NotificationType.of finds a type for this type and benefit pair.
            assertNotNull(n.getNotificationType(), NotificationType.of(n.getNotificationType(), n.getBenefitType()));
        }
        assertEquals(Set.of("Claim approved", "Receipt needed", "Monthly reminder"), titles);
    }
}
