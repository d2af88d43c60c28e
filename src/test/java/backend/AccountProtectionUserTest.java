package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device risk events follow the signed-in user. After erin's journey login
 * (OidcProviderImpl: TSAccountProtection.setUserID) the events the SDK sends carry her user id;
 * after she logs out in the settings hub, opened from home (TSAccountProtection.clearUser), they
 * carry none.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtectionUserTest {

    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void eventsCarryTheUserFromLoginToLogout() throws Exception {
        LoggedInHostActivity hub = SettingsFromHome.hub("erin", "Orchard#2026");
        server = LocalServer.start();
        for (int i = 0; i < 300 && !server.risk.batchUsers.contains("erin"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(server.risk.batchUsers.toString(), server.risk.batchUsers.contains("erin"));

        SettingsFromHome.screen(hub).findViewById(R.id.logout_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginHostActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // The screens that follow the logout are reported without a user.
        int afterLogout = server.risk.batchUsers.size();
        Robolectric.buildActivity(LoginHostActivity.class).setup();
        for (int i = 0; i < 300 && !batchesAfter(afterLogout).contains(""); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(server.risk.batchUsers.toString(), batchesAfter(afterLogout).contains(""));
    }

    /** The user ids of the event batches received after the first {@code count}. */
    private java.util.List<String> batchesAfter(int count) {
        java.util.List<String> users = server.risk.batchUsers;
        return new java.util.ArrayList<>(users.subList(Math.min(count, users.size()), users.size()));
    }
}
