package com.elrifen.ezreceipts.ui.activity;

import static com.elrifen.ezreceipts.ui.activity.ClaimDetailsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 20, sending from claim details: a denied claim's "Submit this claim again" and a need-receipt
 * claim's "Submit receipt" open the summary, whose Continue sends each to the stand-in (its own class:
 * each test class runs in a fresh process).
 */
@RunWith(RobolectricTestRunner.class)
public class ResubmitFromClaimDetailsTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    /**
     * The denied claim sent again and the need-receipt claim: "Continue" on the summary that each
     * opens sends it to the stand-in, as a claim on its card transaction.
     */
    @Test
    public void deniedAndNeedReceiptClaimsAreSent() throws Exception {
        ClaimsAndActivity claims = ClaimsAndActivityTest.fromHome(ChooserFromHome.logIn("alice", "Receipts#2026"));
        assertEquals("TRANSACTION", send(open(claims, "Foot Care Clinic", "not eligible under your plan"), R.id.btn_epf_resubmit_claim).type);
        assertEquals("UNVERIFIED_TRANSACTION", send(open(claims, "Clear View Optics", "Need Receipt"), R.id.btn_epf_send_receipt_submit).type);
    }

    /**
     * The need-receipt claim's summary: a tap on its amount (the receipt action) opens the receipts
     * step, where the user adds a photo; back on the summary, "Continue" sends the claim with it.
     */
    @Test
    public void needReceiptClaimIsSentWithAddedPhoto() throws Exception {
        ClaimsAndActivity claims = ClaimsAndActivityTest.fromHome(ChooserFromHome.logIn("alice", "Receipts#2026"));
        ClaimDetailsActivity details = open(claims, "Clear View Optics", "Need Receipt");
        int before = backend.ClaimStore.list("alice").size();
        details.findViewById(R.id.btn_epf_send_receipt_submit).performClick();
        LoggedInHostActivity summary = Device.open(LoggedInHostActivity.class, LoginFromStart.nextStarted(details, Duration.ofSeconds(10))).get();
        ChooserFromHome.waitFor(() -> summary.findViewById(R.id.actionBtn) != null && summary.findViewById(R.id.actionBtn).isEnabled(), 30);
        summary.findViewById(R.id.claimSummaryView).performClick();
        assertTrue(ChooserFromHome.waitFor(summary, R.id.addReceiptsFragment));
        summary.findViewById(R.id.actionButton2).performClick();
        ShadowLooper.idleMainLooper();
        LoggedInGraphHost.pickPhoto(summary, "eye-exam.jpg");
        String one = summary.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> one.equals(((TextView) summary.findViewById(R.id.note2)).getText().toString()), 30);
        summary.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ChooserFromHome.waitFor(summary, R.id.summary_fragment));
        ChooserFromHome.waitFor(() -> summary.findViewById(R.id.receiptPreviewLayout).getVisibility() == View.VISIBLE
                && summary.findViewById(R.id.actionBtn).isEnabled(), 30);
        summary.findViewById(R.id.actionBtn).performClick();
        ChooserFromHome.waitFor(() -> backend.ClaimStore.list("alice").size() > before, 30);
        backend.ClaimStore.Record sent = backend.ClaimStore.list("alice").get(0);
        assertEquals("UNVERIFIED_TRANSACTION", sent.type);
        assertEquals(1, sent.images.size());
    }

    /** Taps the details' button, then "Continue" on the summary it opens; the claim the stand-in got. */
    private static backend.ClaimStore.Record send(ClaimDetailsActivity details, int button) throws Exception {
        int before = backend.ClaimStore.list("alice").size();
        details.findViewById(button).performClick();
        LoggedInHostActivity summary = Device.open(LoggedInHostActivity.class, LoginFromStart.nextStarted(details, Duration.ofSeconds(10))).get();
        ChooserFromHome.waitFor(() -> summary.findViewById(R.id.actionBtn) != null && summary.findViewById(R.id.actionBtn).isEnabled(), 30);
        summary.findViewById(R.id.actionBtn).performClick();
        ChooserFromHome.waitFor(() -> backend.ClaimStore.list("alice").size() > before, 30);
        backend.ClaimStore.Record sent = backend.ClaimStore.list("alice").get(0);
        assertTrue(sent.description, sent.description.matches(".* [1-9][0-9]*"));
        return sent;
    }
}
