package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.d_entity.bean.FilesEntity;

import java.io.File;

import app.di.AppInjector;
import app.repository.CurrentClaimRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 25 (card receipts): alice logs in, taps "Submit a claim" and the chooser's health care card
 * receipt row (no row shows a toggle), which opens the receipt options page; with no receipt she
 * signs a substitute receipt (save waits for a drawing), then "I have the receipt" goes
 * on to the receipts.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReceiptReviewTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    @Test
    public void cardReceiptRowOpensTheReceiptOptions() throws Exception {
        LoggedInHostActivity home = ChooserFromHome.logIn("alice", "Receipts#2026");
        String row = home.getString(R.string.healthCare) + " " + home.getString(R.string.cardReceiptSuffix);
        for (int i = 0; i < 600 && home.findViewById(R.id.submitClaimButton) == null; i++) idle();
        home.findViewById(R.id.submitClaimButton).performClick();
        ListView list = home.findViewById(R.id.list_view);
        for (int i = 0; i < 600 && (list == null || list.getChildCount() == 0); i++) {
            idle();
            list = home.findViewById(R.id.list_view);
        }
        View cardReceipt = null;
        for (int r = 0; r < list.getChildCount(); r++) {
            View each = list.getChildAt(r);
            assertEquals(View.GONE, each.findViewById(R.id.toggleSwitch).getVisibility());
            if (row.contentEquals(((TextView) each.findViewById(R.id.label)).getText())) cardReceipt = each;
        }
        cardReceipt.performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.receipt_options_page_fragment));
        // No receipt: she signs a substitute receipt, which the claim keeps, and comes back to the options.
        home.findViewById(R.id.receiptOptionsSecondaryButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.addSignatureFragment));
        assertFalse("nothing drawn, nothing to save", home.findViewById(R.id.tertiaryButton).isEnabled());
        View pad = home.findViewById(R.id.signature);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 20; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 4 * i, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, 310, 90, 0));
        home.findViewById(R.id.tertiaryButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.receipt_options_page_fragment));
        FilesEntity files = AppInjector.tryGetInstance().getInstance(CurrentClaimRepository.class).get().getOptions();
        assertTrue(files.getSignature());
        assertTrue(new File(files.getFileName()).length() > 0);

        home.findViewById(R.id.receiptOptionsPrimaryButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
    }
}
