package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.Device;

import backend.ClaimStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Card receipts without the receipt: on the receipt options page alice taps "I have no
 * receipt" and signs a substitute receipt (save waits for a drawing); the purchase's date and
 * amount follow, and the summary's Continue sends the claim with the signature as its image. Its
 * own class: a second claim sent in the same JVM after CardReceiptReviewTest's never leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReceiptWithoutReceiptTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void cardReceiptWithoutTheReceiptSendsTheSignature() throws Exception {
        LoggedInHostActivity home = CardReceiptReviewTest.openReceiptOptions();
        // No receipt: she signs a substitute receipt (save waits for a drawing), which the claim
        // keeps, and goes on to the purchase's date and amount.
        ScreenText.tap(home.findViewById(R.id.receiptOptionsSecondaryButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addSignatureFragment));
        assertFalse("nothing drawn, nothing to save", home.findViewById(R.id.tertiaryButton).isEnabled());
        View pad = home.findViewById(R.id.signature);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 20; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 4 * i, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, 310, 90, 0));
        ScreenText.tap(home.findViewById(R.id.tertiaryButton));
        // The signature, drawn on the claim's summary, goes to the stand-in as the claim's image.
        ClaimStore.Record sent = CardReceiptReviewTest.detailsToSent(home, "25.10");
        assertTrue(sent.amount, sent.amount.contains("25.1"));
        assertEquals(1, sent.images.size());
    }
}
