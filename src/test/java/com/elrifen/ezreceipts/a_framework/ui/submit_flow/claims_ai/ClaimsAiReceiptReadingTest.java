package com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.c_business.submit.SubmitCurrentClaimTest;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.ScreenText;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.ClaimStore;

/**
 * Alice (whose client allows Claims AI) logs in, taps "Submit a claim" and the health care
 * claim, and on the entry decision lets Claims AI read her receipt; she takes its photo, which goes
 * to Claims AI on the stand-in, which reads its QR code; the reading task answers pending, then done,
 * and the line read shows; Continue goes on to the summary of the claim made from it. Its item's
 * details show the provider and date read; Next without the amount shows its message; the amount and
 * an expense type entered, the claim reaches the stand-in with the provider and date read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClaimsAiReceiptReadingTest {

    @Before
    public void allowClaimsAi() throws Exception {
        // alice's client lets Claims AI read health care receipts (its CFMS setting)
        LocalServer.start().accounts.find("alice").set("cfms.ppt_common_ezr_app_claims_ai_flow", "YES");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void readsTheReceiptAndShowsItsLines() throws Exception {
        LocalDate date = SubmitCurrentClaimTest.pastDayThisYear();
        int before = ClaimStore.list("alice").size();
        LoggedInHostActivity home = ChooserFromHome.logIn("alice", "Receipts#2026");
        ChooserFromHome.chooseRow(home, home.getString(R.string.healthCare) + " " + home.getString(R.string.claimTypeSuffix));
        assertTrue(ChooserFromHome.waitFor(home, R.id.entryDecisionScreen));
        ScreenText.tap(home.findViewById(R.id.second_card));
        assertTrue(ChooserFromHome.waitFor(home, R.id.claimsAiReceiptLineItemsFragment));

        ScreenText.tap(home.findViewById(R.id.saveButton));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            receipt("Harbor Pharmacy " + date + " 23.75").compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        RecyclerView lines = home.findViewById(R.id.lineItemsList);
        waitFor(() -> {
            lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            lines.layout(0, 0, 1080, 1920);
            return lines.getChildCount() == 1;
        });
        View row = lines.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.claimsAiItemName)).getText().length() > 0);
        assertEquals("", ((TextView) home.findViewById(R.id.noteText)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());

        // Continue: the claim made from the line read, on its summary (the patient and the item).
        ScreenText.tap(home.findViewById(R.id.actionButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        StringBuilder summary = new StringBuilder();
        ScreenText.collect(home.findViewById(R.id.claimItemsRv), summary);
        assertTrue(summary.toString(), summary.toString().contains("Alice Martin"));
        assertTrue(summary.toString(), summary.toString().contains("23.75"));

        // The item's edit icon takes it out of the claim, which keeps the provider and date read,
        // and goes back through the receipts to the item's details (the first commit's rule).
        RecyclerView items = home.findViewById(R.id.claimItemsRv);
        ScreenText.tap(items.getChildAt(0).findViewById(R.id.edit_button));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        assertTrue(SubmitCurrentClaimTest.tapText(home.findViewById(R.id.loggedInNavHost), home.getString(R.string.next)));
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
        assertEquals("Harbor Pharmacy", ((TextView) home.findViewById(R.id.vendorInput)).getText().toString());
        assertEquals(date.format(DateTimeFormatter.ofPattern("M/d/yyyy")), ((TextView) home.findViewById(R.id.dateInput)).getText().toString());
        // The mistake: Next without the amount shows the step's message.
        ScreenText.tap(home.findViewById(R.id.saveButton));
        ChooserFromHome.waitFor(() -> ScreenText.dialog().contains(home.getString(R.string.error_amount_missing)), 30);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        ScreenText.tap(home.findViewById(R.id.serviceAmountInput));
        View amount = ChooserFromHome.dialogView(home, R.id.enterAmountDialogFragment);
        ((EditText) amount.findViewById(R.id.input)).setText("23.75");
        ScreenText.tap(amount.findViewById(R.id.submitButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
        assertTrue(((TextView) home.findViewById(R.id.serviceAmountInput)).getText().toString().contains("23.75"));
        SubmitCurrentClaimTest.chooseExpenseType(home, "Pharmacy");
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));

        // Next, the summary's Submit: the stand-in has the claim with the provider and date read.
        ScreenText.tap(home.findViewById(R.id.saveButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        ScreenText.tap(home.findViewById(R.id.actionBtn));
        ChooserFromHome.waitFor(() -> ClaimStore.list("alice").size() > before, 30);
        ClaimStore.Record sent = ClaimStore.list("alice").get(before);
        assertEquals("23.75", sent.amount);
        assertEquals("Harbor Pharmacy", sent.provider);
        assertEquals(date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), sent.date);
        assertEquals("Pharmacy", sent.description);
    }

    /** A receipt's photo: its QR code carries the shop, date and total. */
    private static Bitmap receipt(String text) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) pixels[y * 300 + x] = qr.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
    }
}
