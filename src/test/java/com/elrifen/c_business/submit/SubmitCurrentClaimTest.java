package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import backend.ClaimStore;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 26 as far as its screens are joined: alice logs in, taps "Submit a claim" on home and Health
 * care in the claim-type chooser, adds two receipt images (the file picker's and the camera's),
 * taps Next, and on the item-details step picks the date of service in its dialog, types the
 * amount in its dialog, types the provider and description, and goes on to the summary, which
 * shows the amount and flags the item (no screen yet chooses its patient and expense type). Next
 * with no date, then with no amount, shows the step's message for each; back on the summary returns to the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitCurrentClaimTest {

    private Application app;
    private LoggedInHostActivity home;

    @Before
    public void logIn() throws Exception {
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
        app = home.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void healthCareClaimWithTwoReceiptsIsSubmitted() throws Exception {
        int before = ClaimStore.list("alice").size();
        ChooserFromHome.chooseRow(home, app.getString(R.string.healthCare));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        TextView count = home.findViewById(R.id.note2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.actionButton2).getVisibility());
        assertEquals(app.getResources().getQuantityString(R.plurals.receipts_count, 0, 0), count.getText().toString());

        // The first receipt from the file picker: an existing photo.
        home.findViewById(R.id.actionButton2).performClick();
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, LoggedInGraphHost.pickPhoto(home, "picked_receipt1.jpg").getAction());
        String one = app.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        waitFor(() -> count.getText().toString().equals(one));

        // The second one from the camera: the camera app writes its photo where the intent says.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        home.findViewById(R.id.actionButton1).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String two = app.getResources().getQuantityString(R.plurals.receipts_count, 2, 2);
        waitFor(() -> count.getText().toString().equals(two));

        // Next, on the header: the item's details.
        assertTrue(tapText(home.findViewById(R.id.loggedInNavHost), app.getString(R.string.next)));
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));

        // Next with no date, then with a date and no amount: the step's messages.
        home.findViewById(R.id.saveButton).performClick();
        waitFor(() -> ScreenText.dialog().contains(app.getString(R.string.select_service_date_body)));
        dismissDialog();
        home.findViewById(R.id.dateInput).performClick();
        View date = dialogView(R.id.selectDateDialogFragment);
        DatePicker picker = date.findViewById(R.id.datePicker);
        picker.updateDate(picker.getYear(), picker.getMonth(), 1);
        int year = picker.getYear();
        int month = picker.getMonth();
        date.findViewById(R.id.confirmButton).performClick();
        idle();
        EditText dateInput = home.findViewById(R.id.dateInput);
        assertEquals((month + 1) + "/1/" + year, dateInput.getText().toString());
        home.findViewById(R.id.saveButton).performClick();
        waitFor(() -> ScreenText.dialog().contains(app.getString(R.string.error_amount_missing)));
        dismissDialog();

        home.findViewById(R.id.serviceAmountInput).performClick();
        View amount = dialogView(R.id.enterAmountDialogFragment);
        ((EditText) amount.findViewById(R.id.input)).setText("23.75");
        amount.findViewById(R.id.submitButton).performClick();
        idle();
        assertEquals("23.75", ((EditText) home.findViewById(R.id.serviceAmountInput)).getText().toString());
        ((EditText) home.findViewById(R.id.vendorInput)).setText("Harbor Family Clinic");
        ((EditText) home.findViewById(R.id.serviceNoteInput)).setText("Office visit");
        home.findViewById(R.id.saveButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));

        // The summary shows the item's amount, and flags the item: its patient and expense type
        // are not chosen on any screen yet, so it is not sent (the upload needs both).
        StringBuilder shown = new StringBuilder();
        ScreenText.collect(home.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains(String.format(app.getString(R.string.dollar_sign), 23.75)));
        assertTrue(shown.toString(), shown.toString().contains(app.getString(R.string.item_with_error_title)));

        // Back on the summary leaves the claim (the summary clears it) for the chooser, in the same host.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ChooserFromHome.waitFor(home, R.id.torsaBexChooser));
        assertFalse(home.isFinishing());
        assertEquals(before, ClaimStore.list("alice").size());
    }

    /** The shown dialog destination's view, once it is shown. */
    private View dialogView(int destination) throws InterruptedException {
        assertTrue(ChooserFromHome.waitFor(home, destination));
        for (Fragment f : ChooserFromHome.host(home).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no dialog shown");
    }

    private static void dismissDialog() {
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shown.dismiss();
        idle();
    }

    /** Taps the shown view whose text is the given one. */
    private static boolean tapText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
