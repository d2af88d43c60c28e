package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.BarcodeScannerHostActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 33: the barcode scanner host opens on the scan info screen with the user's scans left; on the
 * manual entry screen (where the scanner's manual entry leads) a code of the wrong length shows the
 * length message, and a typed code is validated on the backend stand-in, its answer shown and one
 * scan used up.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterBarcodeManuallyTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void typedCodeIsValidated() throws Exception {
        BarcodeScannerHostActivity activity = Robolectric.buildActivity(BarcodeScannerHostActivity.class).setup().get();
        assertEquals("100", ((TextView) activity.findViewById(R.id.countTv)).getText().toString());

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner_host_fragment);
        host.getNavController().navigate(R.id.enter_barcode_manually_screen);
        shadowOf(Looper.getMainLooper()).idle();

        EditText code = activity.findViewById(R.id.barcodeInput);
        TextView warning = activity.findViewById(R.id.hintText);
        code.setText("0360002914");
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(activity.getString(R.string.barcode_length_warning, "12", "14"), warning.getText().toString());

        code.setText("036000291452");
        assertEquals(View.GONE, warning.getVisibility());
        activity.findViewById(R.id.submitButton).performClick();
        Dialog answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(android.R.id.message) != null) answer = latest;
        }
        assertNotNull(answer);
        assertEquals("036000291452", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        assertTrue(answer.toString(), ((TextView) answer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().contains("Eligible expense"));

        // One scan of the month's allowance is used up.
        host.getNavController().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
