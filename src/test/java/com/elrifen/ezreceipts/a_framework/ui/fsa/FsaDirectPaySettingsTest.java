package com.elrifen.ezreceipts.a_framework.ui.fsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import app.di.AppInjector;
import repository.FsaDirectPayRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 39: on the FSA Direct Pay settings screen alice turns direct pay off with the switch and the
 * backend stand-in keeps it; with direct pay off the store button opens the FSA store's address.
 */
@RunWith(RobolectricTestRunner.class)
public class FsaDirectPaySettingsTest {

    private FsaDirectPayRepository repository;

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
        repository = AppInjector.tryGetInstance().getInstance(FsaDirectPayRepository.class);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private Object storedConsent() {
        return ((Result) repository.load().blockingGet()).getData();
    }

    @Test
    public void switchingDirectPayOffIsStored() throws Exception {
        assertTrue(((Result) repository.save(true).blockingGet()).isSuccessful());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FsaDirectPaySettingsFragment()).commitNow();

        CompoundButton enabled = activity.findViewById(R.id.enabled_switch);
        assertTrue(enabled.isChecked());
        enabled.performClick();
        for (int i = 0; i < 600 && !Boolean.FALSE.equals(storedConsent()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.FALSE, storedConsent());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.toString(), opened.getDataString().contains("web/fsa-store"));
    }
}
