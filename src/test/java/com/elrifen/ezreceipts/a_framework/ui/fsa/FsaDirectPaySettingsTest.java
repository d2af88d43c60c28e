package com.elrifen.ezreceipts.a_framework.ui.fsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import app.di.AppInjector;
import repository.FsaDirectPayRepository;
import result.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Alice, whose client offers the HSA store link and who has not answered the FSA direct pay
 * offer yet, logs in, opens the settings hub from home and taps the HSA store button, which opens
 * the FSA Direct Pay settings; she turns direct pay off with the switch and the backend stand-in
 * keeps it; the store button of the screen opens the FSA store's address.
 */
@RunWith(RobolectricTestRunner.class)
public class FsaDirectPaySettingsTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static Object storedConsent() {
        FsaDirectPayRepository repository = AppInjector.tryGetInstance().getInstance(FsaDirectPayRepository.class);
        return ((Result) repository.load().blockingGet()).getData();
    }

    @Test
    public void switchingDirectPayIsStored() throws Exception {
        LocalServer.start().accounts.find("alice").set("cfms.ppt_common_hsa_store_link_on_ezr", "YES");
        LoggedInHostActivity home = SettingsFromHome.hub("alice", "Receipts#2026");
        assertNull(storedConsent());
        SettingsFromHome.screen(home).findViewById(R.id.go_to_hsa_store_btn).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.fsaDirectPaySettingsFragment));
        View screen = SettingsFromHome.screen(home);

        CompoundButton enabled = screen.findViewById(R.id.enabled_switch);
        // With no answer yet the switch shows direct pay on.
        assertTrue(enabled.isChecked());
        enabled.performClick();
        for (int i = 0; i < 600 && !Boolean.FALSE.equals(storedConsent()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.FALSE, storedConsent());
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.toString(), opened.getDataString().contains("web/fsa-store"));
    }
}
