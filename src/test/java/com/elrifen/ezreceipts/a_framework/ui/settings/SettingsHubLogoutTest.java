package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.di.AppInjector;
import app.repository.FlagHolder;
import repository.CurrentSessionRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * After alice logs in, "Settings" on home opens the hub, which lists its entries (those her
 * settings allow among them) and her FSA store over the log-out button; "Shop eligible items" offers
 * the store's single sign-on address and opens it, the footer's store button the store's address
 * (no privacy policy row: her client gives no link); tapping log out asks first,
 * and confirming ends the session on the stand-in (the cookie answers 401) and sends the user to
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubLogoutTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void logOutAfterConfirming() throws Exception {
        LoggedInHostActivity hub = SettingsFromHome.hub("alice", "Receipts#2026");
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        assertEquals(200, status(cookie));

        ListView list = SettingsFromHome.screen(hub).findViewById(R.id.listView);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            entries.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label)).getText().toString());
        }
        assertTrue(entries.toString(), entries.contains(hub.getString(R.string.settings_legal)));
        assertTrue(entries.toString(), entries.contains(hub.getString(R.string.settings_terms)));
        // The rows that alice's settings turn on: online access, login preferences, the service number.
        assertTrue(entries.toString(), entries.contains(hub.getString(R.string.settings_privacy)));
        assertTrue(entries.toString(), entries.contains(hub.getString(R.string.settings_switch_flags)));
        assertTrue(entries.toString(), entries.contains("800-555-0100"));
        // Her client gives no privacy policy link: no privacy policy row.
        assertFalse(entries.toString(), entries.contains(hub.getString(R.string.settings_fingerprint)));
        Button store = SettingsFromHome.screen(hub).findViewById(R.id.go_to_store_btn);
        assertEquals(View.VISIBLE, store.getVisibility());
        assertEquals("Go to the FSA Store", store.getText().toString());

        // "Shop eligible items": the store's single sign-on address from the stand-in, offered in a dialog.
        list.getAdapter().getView(entries.indexOf(hub.getString(R.string.sso_store)), null, list).performClick();
        AlertDialog shop = null;
        for (int i = 0; i < 200 && shop == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                shop = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull(shop);
        shop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().contains("web/fsa-store?sso="));

        // The footer's store button offers the same store, at the client configuration's address.
        store.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(hub).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.getDataString().endsWith("/web/fsa-store"));

        Button logout = SettingsFromHome.screen(hub).findViewById(R.id.logout_btn);
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LoginHostActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppInjector.tryGetInstance().getInstance(FlagHolder.class).isFlagged());
        for (int i = 0; i < 600 && status(cookie) == 200; i++) {
            Thread.sleep(100);
        }
        assertEquals(401, status(cookie));
    }

    /** What the stand-in answers a signed-in request (the app messages) made with the cookie. */
    private static int status(String cookie) throws Exception {
        HttpsURLConnection c = LocalServer.get("/ezr/api/appMessagesURL", cookie);
        return c.getResponseCode();
    }
}
