package com.elrifen.ezreceipts.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elrifen.d_entity.bean.LogoEntity;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import app.di.AppInjector;
import app.repository.DpImageRepository;
import locator.ServiceLocator;
import storage.LogosStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When alice logs in on the login screen, the resource sync (ResourcesManager, started by the
 * login use case) downloads the logos that her CFMS settings name from the backend stand-in into the
 * image store, from which the logo storage then loads the employer logo, and the profile pictures of
 * her dependents.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesSyncTest {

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

    private static boolean downloaded(ImageInfo image) {
        return image != null && image.isOpenable();
    }

    @Test
    public void logosAreDownloadedAfterLogin() throws Exception {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        ImageInfoStore images = ServiceLocator.get(ImageInfoStore.class);
        // alice's two dependents (ids 1 and 2) have profile pictures on the server
        for (int i = 0; i < 600 && !(downloaded(images.get("alice", 1, "ppt_common_employer_logo"))
                && downloaded(images.get("alice", 3, "1")) && downloaded(images.get("alice", 3, "2"))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LogosStorage logos = AppInjector.tryGetInstance().getInstance(LogosStorage.class);
        LogoEntity logo = logos.loadLogo(true, 60, "alice");
        assertNotNull(logo.getWwDrawable().get());
        assertTrue(logo.getMaxLogoWidth() > 0);
        assertEquals(-1, logos.loadLogo(true, 60, "bob").getMaxLogoWidth());
        assertEquals("dp1", images.get("alice", 3, "1").getRemoteLocation());
        assertTrue(downloaded(images.get("alice", 3, "2")));
    }

    @Test
    public void removingAPictureThatIsNotStoredRestartsTheSync() throws Exception {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        ResourcesManager resources = ResourcesManager.getInstance();
        int token = resources.getCurrentSyncToken();
        // dependent -1 (made on the device) has no picture record: the reset is followed by a new sync
        assertNull(AppInjector.tryGetInstance().getInstance(DpImageRepository.class).removeImage(-1).blockingGet());
        assertEquals(token + 2, resources.getCurrentSyncToken());
    }
}
