package com.elrifen.ezreceipts.ui.activity;

import static com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;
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
 * Claims tapped in claims and activity (opened from home after alice's login) show their
 * details from LocalServer: an approved claim and its receipt (the claim's PDF), a denied claim
 * with its reasons and "submit again", a claim that needs a receipt ("Submit receipt" opens the
 * summary with it, and a tap on its amount there adds the missing photo), and a held receipt with its dates and the link to the website.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimDetailsActivityTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void tappedClaimsShowTheirDetails() throws Exception {
        ClaimsAndActivity claims = ClaimsAndActivityTest.fromHome(ChooserFromHome.logIn("alice", "Receipts#2026"));

        ClaimDetailsActivity approved = open(claims, "Bright Smile Dental", "Approved");
        String shown = text(approved.findViewById(android.R.id.content), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("125.40"));
        assertEquals("Alice Martin", ((TextView) approved.findViewById(R.id.pd_patient_value)).getText().toString());
        assertTrue(shown, shown.contains("Paid to you") && !shown.contains("Paid back"));
        assertTrue(String.valueOf(approved.getTitle()), approved.getTitle().toString().endsWith(" details"));
        // On a phone-wide screen the claim's row keeps its amount in sight beside the status.
        View content = approved.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        View amount = approved.findViewById(R.id.amount);
        assertTrue(amount.getWidth() > 0 && amount.getRight() <= ((View) amount.getParent()).getWidth());
        ScreenText.tap(approved.findViewById(R.id.btn_epf_send_receipt_upload));
        Intent receipt = LoginFromStart.nextStarted(approved, Duration.ofSeconds(30));
        assertEquals(PhotoPreviewGallery.class.getName(), receipt.getComponent().getClassName());
        assertTrue(receipt.getBooleanExtra("isPdfForm", false));

        ClaimDetailsActivity denied = open(claims, "Foot Care Clinic", "not eligible under your plan");
        ScreenText.tap(denied.findViewById(R.id.btn_epf_resubmit_claim));
        assertTrue(toSummary(denied));

        ClaimDetailsActivity needReceipt = open(claims, "Clear View Optics", "Need Receipt");
        ScreenText.tap(needReceipt.findViewById(R.id.btn_epf_send_receipt_submit));
        Intent summary = LoginFromStart.nextStarted(needReceipt, Duration.ofSeconds(10));
        assertTrue(String.valueOf(summary), summary.getBooleanExtra("isNavigateToSummary", false));
        // The summary shows the claim that the tap made the current one.
        LoggedInHostActivity host = Device.open(LoggedInHostActivity.class, summary).get();
        StringBuilder claim = new StringBuilder();
        for (int i = 0; i < 300 && claim.indexOf("Eye exam") < 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            claim.setLength(0);
            text(host.getWindow().getDecorView(), claim);
        }
        assertTrue(claim.toString(), claim.toString().contains("Eye exam"));

        ScreenText.tap(claims.findViewById(R.id.edit_filter_button));
        EditFilterActivity filter = Device.open(EditFilterActivity.class, shadowOf(claims).getNextStartedActivity()).get();
        ScreenText.tap(filter.findViewById(R.id.holdMyReceiptsRadio));
        ScreenText.tap(filter.headerLayout.getBottomRightTv());
        ClaimsAndActivity held = Device.open(ClaimsAndActivity.class, shadowOf(filter).getNextStartedActivity()).get();
        ClaimDetailsActivity receiptDetails = open(held, "Pharmacy receipt for March", "1 Mar 2026");
        ScreenText.tap(receiptDetails.findViewById(R.id.btn_epf_received_date));
        Intent website = LoginFromStart.nextStarted(receiptDetails, Duration.ofSeconds(30));
        assertTrue(String.valueOf(website), website.getDataString().contains("/sso/users/alice/claim-forms/"));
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
        int before = backend.ClaimStore.list("alice").size();
        LoggedInHostActivity summary = summaryOf(open(claims, "Clear View Optics", "Need Receipt"), R.id.btn_epf_send_receipt_submit);
        ScreenText.tap(summary.findViewById(R.id.claimSummaryView));
        assertTrue(ChooserFromHome.waitFor(summary, R.id.addReceiptsFragment));
        ScreenText.tap(summary.findViewById(R.id.actionButton2));
        ShadowLooper.idleMainLooper();
        LoggedInGraphHost.pickPhoto(summary, "eye-exam.jpg");
        String one = summary.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> one.equals(((TextView) summary.findViewById(R.id.note2)).getText().toString()), 30);
        summary.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ChooserFromHome.waitFor(summary, R.id.summary_fragment));
        ChooserFromHome.waitFor(() -> summary.findViewById(R.id.receiptPreviewLayout).getVisibility() == View.VISIBLE
                && summary.findViewById(R.id.actionBtn).isEnabled(), 30);
        ScreenText.tap(summary.findViewById(R.id.actionBtn));
        ChooserFromHome.waitFor(() -> backend.ClaimStore.list("alice").size() > before, 30);
        backend.ClaimStore.Record sent = backend.ClaimStore.list("alice").get(0);
        assertEquals("UNVERIFIED_TRANSACTION", sent.type);
        assertEquals(1, sent.images.size());
    }

    /** Taps the details' button; the summary it opens, once its "Continue" is enabled. */
    private static LoggedInHostActivity summaryOf(ClaimDetailsActivity details, int button) throws Exception {
        ScreenText.tap(details.findViewById(button));
        LoggedInHostActivity summary = Device.open(LoggedInHostActivity.class, LoginFromStart.nextStarted(details, Duration.ofSeconds(10))).get();
        ChooserFromHome.waitFor(() -> summary.findViewById(R.id.actionBtn) != null && summary.findViewById(R.id.actionBtn).isEnabled(), 30);
        return summary;
    }

    /** Taps the details' button, then "Continue" on the summary it opens; the claim the stand-in got. */
    private static backend.ClaimStore.Record send(ClaimDetailsActivity details, int button) throws Exception {
        int before = backend.ClaimStore.list("alice").size();
        ScreenText.tap(summaryOf(details, button).findViewById(R.id.actionBtn));
        ChooserFromHome.waitFor(() -> backend.ClaimStore.list("alice").size() > before, 30);
        backend.ClaimStore.Record sent = backend.ClaimStore.list("alice").get(0);
        assertTrue(sent.description, sent.description.matches(".* [1-9][0-9]*"));
        return sent;
    }

    /** The claim summary that the details screen started, with the claim to send. */
    private static boolean toSummary(Activity details) throws InterruptedException {
        Intent next = LoginFromStart.nextStarted(details, Duration.ofSeconds(10));
        return next != null && LoggedInHostActivity.class.getName().equals(next.getComponent().getClassName())
                && next.getBooleanExtra("isNavigateToSummary", false);
    }

    /** Taps the list's row that shows the text; its details once they show the expected text. */
    static ClaimDetailsActivity open(Activity claims, String row, String expected) throws Exception {
        ListView list = claims.findViewById(R.id.claims_list);
        boolean tapped = false;
        for (int i = 0; i < 600 && !tapped; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount() && !tapped; p++) {
                View v = list.getAdapter().getView(p, null, list);
                if (text(v, new StringBuilder()).indexOf(row) >= 0) {
                    tapped = ChooserFromHome.tapItem(list, p);
                }
            }
        }
        assertTrue("no row " + row, tapped);
        ClaimDetailsActivity details = Device.open(ClaimDetailsActivity.class,
                LoginFromStart.nextStarted(claims, Duration.ofSeconds(30))).get();
        String shown = "";
        for (int i = 0; i < 600 && !shown.contains(expected); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = text(details.findViewById(android.R.id.content), new StringBuilder()).toString();
        }
        assertTrue(shown, shown.contains(expected));
        return details;
    }
}
