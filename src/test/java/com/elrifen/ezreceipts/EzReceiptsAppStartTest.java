package com.elrifen.ezreceipts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.bean.store.ClaimStore;
import com.elrifen.ezreceipts.bean.store.NotificationStore;
import com.elrifen.ezreceipts.comm.ReceiptSubmitService;
import com.elrifen.framework.comm.EventBus;

import locator.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application that Robolectric creates from the manifest is EzReceiptsApp, and its onCreate ran
 * to the end: the database, the event bus, the stores and the submit service are registered.
 */
@RunWith(RobolectricTestRunner.class)
public class EzReceiptsAppStartTest {

    @After
    public void endProcess() throws Exception {
        com.elrifen.ezreceipts.start.Device.endProcess();
    }

    @Test
    public void manifestApplicationStarts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof EzReceiptsApp);
        assertSame(app, EzReceiptsApp.getInstance());
        assertNotNull(ServiceLocator.get(SQLiteOpenHelper.class));
        assertNotNull(ServiceLocator.get(EventBus.class));
        assertNotNull(ServiceLocator.get(ClaimStore.class));
        assertNotNull(ServiceLocator.get(NotificationStore.class));
        assertNotNull(ServiceLocator.get(ReceiptSubmitService.class));
    }
}
