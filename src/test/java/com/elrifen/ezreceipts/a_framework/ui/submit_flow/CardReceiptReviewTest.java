package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;
import com.elrifen.c_business.submit.SubmitCurrentClaimTest;
import com.elrifen.d_entity.bean.FilesEntity;

import backend.ClaimStore;

import app.di.AppInjector;
import app.repository.CurrentClaimRepository;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Card receipts: alice logs in, taps "Submit a claim" and the chooser's health care card
 * receipt row (no row shows a toggle), which opens the receipt options page. With the receipt: its
 * photo (without it: CardReceiptWithoutReceiptTest). Then the purchase's date and amount, the
 * summary shows the claim ("Health Care Card Receipt", its amount) and Continue sends it to the
 * stand-in.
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
    public void cardReceiptWithTheReceiptSendsItsPhoto() throws Exception {
        LoggedInHostActivity home = openReceiptOptions();
        ScreenText.tap(home.findViewById(R.id.receiptOptionsPrimaryButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));

        // With the receipt: its photo, then the purchase's date and amount (a card receipt has no
        // provider or expense type), the summary with the claim's title and amount; Continue sends it.
        ScreenText.tap(home.findViewById(R.id.actionButton2));
        idle();
        LoggedInGraphHost.pickPhoto(home, "card-receipt.jpg");
        TextView count = home.findViewById(R.id.note2);
        String one = home.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> count.getText().toString().equals(one), 30);
        tapText(home.findViewById(R.id.loggedInNavHost), home.getString(R.string.next));
        ClaimStore.Record sent = detailsToSent(home, "18.40");
        assertTrue(sent.amount, sent.amount.contains("18.4"));
    }

    /** alice logs in, taps "Submit a claim" and the chooser's card receipt row: the receipt options. */
    static LoggedInHostActivity openReceiptOptions() throws Exception {
        LoggedInHostActivity home = ChooserFromHome.logIn("alice", "Receipts#2026");
        String row = home.getString(R.string.healthCare) + " " + home.getString(R.string.cardReceiptSuffix);
        for (int i = 0; i < 600 && home.findViewById(R.id.submitClaimButton) == null; i++) idle();
        ScreenText.tap(home.findViewById(R.id.submitClaimButton));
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
        ScreenText.tap(cardReceipt);
        assertTrue(ChooserFromHome.waitFor(home, R.id.receipt_options_page_fragment));
        return home;
    }

    /** The purchase's date and the amount typed, the summary shown with both; Continue sends the claim. */
    static ClaimStore.Record detailsToSent(LoggedInHostActivity home, String amount) throws Exception {
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
        assertEquals(View.GONE, home.findViewById(R.id.serviceNoteLayout).getVisibility());
        // The purchase's date, set as the picker's spinners set it.
        LocalDate picked = SubmitCurrentClaimTest.pastDayThisYear();
        SubmitCurrentClaimTest.pickDate(home, R.id.dateInput, picked);
        ScreenText.tap(home.findViewById(R.id.serviceAmountInput));
        View amountDialog = ChooserFromHome.dialogView(home, R.id.enterAmountDialogFragment);
        ((EditText) amountDialog.findViewById(R.id.input)).setText(amount);
        ScreenText.tap(amountDialog.findViewById(R.id.submitButton));
        idle();
        ScreenText.tap(home.findViewById(R.id.saveButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        StringBuilder summary = new StringBuilder();
        ScreenText.collect(home.findViewById(R.id.loggedInNavHost), summary);
        assertTrue(summary.toString(), summary.toString().contains("Health Care Card Receipt") && summary.toString().contains("$" + amount));
        // A signed claim's summary reads the stored signature back before Continue can keep it;
        // one with its receipt's photo does not say that the purchase still needs a receipt.
        SummaryFragment shown = (SummaryFragment) home.getSupportFragmentManager().findFragmentById(R.id.loggedInNavHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        FilesEntity files = AppInjector.tryGetInstance().getInstance(CurrentClaimRepository.class).get().getOptions();
        if (!files.getSignature()) assertFalse(summary.toString(), summary.toString().contains(home.getString(R.string.unclaimed_hcc)));
        if (files.getSignature()) ChooserFromHome.waitFor(() -> shown.getViewState().getBackImage() != null, 30);
        int before = ClaimStore.list("alice").size();
        ScreenText.tap(home.findViewById(R.id.actionBtn));
        ChooserFromHome.waitFor(() -> ClaimStore.list("alice").size() > before, 30);
        ClaimStore.Record sent = ClaimStore.list("alice").get(0);
        assertEquals("HCCR", sent.type);
        assertEquals(picked.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")), sent.date);
        assertEquals(1, sent.images.size());
        // The claims list shows the purchase on the picked date.
        String day = picked.format(DateTimeFormatter.ofPattern("MMM", Locale.US)).toUpperCase() + "\n" + picked.getDayOfMonth() + "\n" + picked.getYear();
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), day);
        assertTrue(listed, listed.contains(day));
        return sent;
    }

    /** Taps the shown view whose text is the given one. */
    private static boolean tapText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            ScreenText.tap(view);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (tapText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
