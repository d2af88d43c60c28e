package com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;

/**
 * Job 28: alice (whose client allows Claims AI) logs in, taps "Submit a claim" and the health care
 * claim, and on the entry decision lets Claims AI read her receipt; she takes its photo, which goes
 * to Claims AI on the stand-in; the reading task answers pending, then done, and the line read shows;
 * Continue goes on to the summary of the claim made from it.
 */
@RunWith(RobolectricTestRunner.class)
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
        LoggedInHostActivity home = ChooserFromHome.logIn("alice", "Receipts#2026");
        ChooserFromHome.chooseRow(home, home.getString(R.string.healthCare) + " " + home.getString(R.string.claimTypeSuffix));
        assertTrue(ChooserFromHome.waitFor(home, R.id.entryDecisionScreen));
        home.findViewById(R.id.second_card).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.claimsAiReceiptLineItemsFragment));

        home.findViewById(R.id.saveButton).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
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
        home.findViewById(R.id.actionButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        StringBuilder summary = new StringBuilder();
        com.elrifen.ezreceipts.start.ScreenText.collect(home.findViewById(R.id.claimItemsRv), summary);
        assertTrue(summary.toString(), summary.toString().contains("Alice Martin"));
    }
}
