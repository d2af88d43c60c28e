package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.ClaimStore;

/**
 * Pick and process after the list: alice, logged in on the login screen, ticks a rollover claim, continues,
 * picks "Pay me back", enters $30.00 (the stand-in validates it), sees the summary and submits;
 * the stand-in stores the pick-and-process claim and the claims list shows it. The same with "Pay my
 * provider" for her other rollover claim, where a provider from alice's list is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessSubmitTest {

    private LoggedInHostActivity home;

    @Before
    public void logIn() throws Exception {
        // alice may also pay her providers (the profile's ohcPmpAllowed), which the pay-my-provider test needs.
        Accounts.User alice = LocalServer.start().accounts.find("alice");
        if (!alice.get("claimTypes").contains("ohcPmpAllowed")) alice.set("claimTypes", alice.get("claimTypes") + ",ohcPmpAllowed");
        ChooserFromHome.allowPickAndProcess("alice");
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    static void waitFor(LoggedInHostActivity activity, int destination) throws InterruptedException {
        for (int i = 0; i < 1200 && ChooserFromHome.nav(activity).getCurrentDestination().getId() != destination; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(ScreenText.dialog(), destination, ChooserFromHome.nav(activity).getCurrentDestination().getId());
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        ScreenText.collect(view, text);
        return text.toString();
    }

    /** Ticks alice's rollover claim with the number, continues and picks the claim type whose row shows the label. */
    static LoggedInHostActivity pickClaimAndType(LoggedInHostActivity home, String claim, String label) throws Exception {
        return pickClaimAndType(home, claim, label, R.id.enter_amount_fragment);
    }

    /** The same, waiting for the given next step. */
    private static LoggedInHostActivity pickClaimAndType(LoggedInHostActivity home, String claim, String label, int next) throws Exception {
        LoggedInHostActivity activity = ChooserFromHome.choosePickAndProcess(home);
        waitFor(activity, R.id.obtaRoClaimChooserFragment);
        RecyclerView list = null;
        View row = null;
        for (int i = 0; i < 1200 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = activity.findViewById(R.id.chooser_item_list);
            for (int p = 0; row == null && list != null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                TextView number = holder == null ? null : holder.itemView.findViewById(R.id.selected_claim_numeber);
                if (number != null && number.getText().toString().startsWith(claim)) row = holder.itemView;
            }
        }
        assertTrue(text(list), row != null);
        ScreenText.tap(row.findViewById(R.id.selected_claim_pick_and_process_checkbox));
        shadowOf(Looper.getMainLooper()).idle();

        // Continue: the claim types to pay the picked claim by.
        ScreenText.tap(activity.findViewById(R.id.chooser_primary_button));
        waitFor(activity, R.id.pick_a_process_destination);
        View type = null;
        for (int i = 0; i < 1200 && type == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            RecyclerView types = activity.findViewById(R.id.claims_list);
            for (int p = 0; types != null && types.getAdapter() != null && p < types.getChildCount(); p++) {
                if (text(types.getChildAt(p)).contains(label)) type = types.getChildAt(p);
            }
        }
        assertTrue(text(ChooserFromHome.host(activity).requireView()), type != null);
        ScreenText.tap(type);
        waitFor(activity, next);
        return activity;
    }

    /** Types the amount (e.g. $30.00) and taps next; the stand-in validates it. */
    static void enterAmount(LoggedInHostActivity activity, String typed) throws InterruptedException {
        List<EditText> edits = new ArrayList<>();
        View amountScreen = null;
        for (int i = 0; i < 1200 && edits.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            amountScreen = ChooserFromHome.host(activity).getChildFragmentManager().getPrimaryNavigationFragment().getView();
            if (amountScreen != null && amountScreen.findViewById(R.id.input_2) != null) {
                collectEdits(amountScreen.findViewById(R.id.input_2), edits);
            }
        }
        EditText amount = edits.get(0);
        amount.setText(typed);
        shadowOf(Looper.getMainLooper()).idle();
        View next = amountScreen.findViewById(R.id.settingsButton);
        assertEquals(View.VISIBLE, next.getVisibility());
        ScreenText.tap(next);
    }

    /** Waits for the summary to show the amount and the text, submits, and returns the claim the stand-in stored. */
    static ClaimStore.Record submitFromSummary(LoggedInHostActivity activity, String amount, String shown) throws InterruptedException {
        waitFor(activity, R.id.obtaRoSummaryFragment);
        View summary = ChooserFromHome.host(activity).getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        for (int i = 0; i < 1200 && !(text(summary).contains(amount) && text(summary).contains(shown)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(text(summary), text(summary).contains(amount) && text(summary).contains(shown));

        int before = ClaimStore.list("alice").size();
        // Its submit button reads as one.
        TextView submit = summary.findViewById(R.id.submitButton);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.summary_action_submit), submit.getText().toString());
        ScreenText.tap(submit);
        List<ClaimStore.Record> stored = new ArrayList<>();
        for (int i = 0; i < 600 && stored.size() <= before; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }
        assertEquals(ScreenText.dialog(), before + 1, stored.size());
        return stored.get(0); // the newest first
    }

    @Test
    public void rolloverClaimIsPaidBack() throws Exception {
        LoggedInHostActivity activity = pickClaimAndType(home, "BH-20260114-01 Jan 14, 2026", "Pay me back");
        enterAmount(activity, "$30.00");
        ClaimStore.Record sent = submitFromSummary(activity, "30.00", "30.00");
        assertEquals("PNP_PMB", sent.type);
        assertEquals("30.00", sent.amount);

        // The claims list shows it.
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "30.00");
        assertTrue(listed, listed.contains("30.00"));
    }

    /**
     * Pay my provider: $10.00 of the $12.50 owed for her child's prescription; after the amount,
     * alice's providers come from the stand-in; she picks Rose City Dental (the stand-in accepts the
     * payee), the summary shows it and the submitted claim is paid to it.
     */
    @Test
    public void rolloverClaimIsPaidToProvider() throws Exception {
        LoggedInHostActivity activity = pickClaimAndType(home, "BH-20260203-07", "Pay my provider");
        enterAmount(activity, "$10.00");
        waitFor(activity, R.id.public_fel_fragment_id);
        View clinic = null;
        for (int i = 0; i < 1200 && clinic == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            RecyclerView providers = activity.findViewById(R.id.providersList);
            for (int p = 0; providers != null && p < providers.getChildCount(); p++) {
                if (text(providers.getChildAt(p)).contains("Rose City Dental")) clinic = providers.getChildAt(p);
            }
        }
        assertTrue(text(ChooserFromHome.host(activity).requireView()), clinic != null);
        ScreenText.tap(clinic);

        ClaimStore.Record sent = submitFromSummary(activity, "10.00", "Rose City Dental");
        assertEquals("PNP_PMP", sent.type);
        assertEquals("10.00", sent.amount);
        assertEquals("Rose City Dental", sent.provider);

        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "Rose City Dental");
        assertTrue(listed, listed.contains("Rose City Dental"));
    }

    /**
     * The provider search: "Rose" leaves Rose City Dental; erased back to "R", both of alice's
     * providers (each name has an r) show again.
     */
    @Test
    public void providerSearchWidensAgain() throws Exception {
        // Her own claim for this test (the other tests pay theirs).
        Accounts.User alice = LocalServer.start().accounts.find("alice");
        if (!alice.get("rolloverClaims").contains("BH-20260305-02")) alice.set("rolloverClaims", alice.get("rolloverClaims")
                + ";BH-20260305-02|Blue Harbor Health|2026-03-05|2026-03-05|Lily Martin|Child|Prescription|Harbor Pharmacy|18.00");
        LoggedInHostActivity activity = pickClaimAndType(home, "BH-20260305-02", "Pay my provider");
        enterAmount(activity, "$10.00");
        waitFor(activity, R.id.public_fel_fragment_id);
        RecyclerView providers = activity.findViewById(R.id.providersList);
        showsBoth(providers);
        EditText search = activity.findViewById(R.id.searchInput);
        search.setText("Rose");
        for (int i = 0; i < 100 && text(providers).contains("Harbor Family Clinic"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(text(providers), text(providers).contains("Rose City Dental") && !text(providers).contains("Harbor Family Clinic"));

        search.setText("R");
        showsBoth(providers);
    }

    private static void showsBoth(RecyclerView providers) throws InterruptedException {
        String shown = text(providers);
        for (int i = 0; i < 1200 && !(shown.contains("Rose City Dental") && shown.contains("Harbor Family Clinic")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = text(providers);
        }
        assertTrue(shown, shown.contains("Rose City Dental") && shown.contains("Harbor Family Clinic"));
    }

    /**
     * Card receipts: alice has an unverified card transaction (Harbor Pharmacy, $32.40); she picks
     * card receipts for her plan's claim of that purchase, ticks the transaction and continues: the amount step shows
     * the transaction; the stand-in validates the card-receipt claim, the summary shows it with its
     * $32.40 and the submitted claim is stored as a card receipt of that amount. Back, instead of the
     * result's OK, leaves the summary.
     */
    @Test
    public void cardTransactionIsVerified() throws Exception {
        // Her plan's claim for the pharmacy purchase (the other claims are paid by the other tests).
        Accounts.User alice = LocalServer.start().accounts.find("alice");
        if (!alice.get("rolloverClaims").contains("BH-20260220-03")) alice.set("rolloverClaims", alice.get("rolloverClaims")
                + ";BH-20260220-03|Blue Harbor Health|2026-02-20|2026-02-20|Alice Martin|Self|Prescription|Harbor Pharmacy|40.00");
        // The claim type's row is named by the client's card label (the stand-in's settings).
        String cardReceipt = "Health Care Card " + RuntimeEnvironment.getApplication().getString(R.string.card_receipt_suffix);
        LoggedInHostActivity activity = pickClaimAndType(home, "BH-20260220-03", cardReceipt, R.id.pick_and_process_verify_card_hccr);
        View pharmacy = null;
        for (int i = 0; i < 1200 && pharmacy == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            RecyclerView cards = activity.findViewById(R.id.listView);
            for (int p = 0; cards != null && p < cards.getChildCount(); p++) {
                if (text(cards.getChildAt(p)).contains("Harbor Pharmacy")) pharmacy = cards.getChildAt(p);
            }
        }
        assertTrue(text(ChooserFromHome.host(activity).requireView()), pharmacy != null);
        ScreenText.tap(pharmacy.findViewById(R.id.selectCheckBox));
        shadowOf(Looper.getMainLooper()).idle();
        ScreenText.tap(activity.findViewById(R.id.cancelButton));
        waitFor(activity, R.id.enter_amount_fragment);
        View amountScreen = ChooserFromHome.host(activity).getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        assertTrue(text(amountScreen), text(amountScreen).contains("Harbor Pharmacy"));
        enterAmount(activity, "$32.40");
        // The stand-in validated the card-receipt claim: the summary shows it as one (its totals are not checked).
        String cardSummary = RuntimeEnvironment.getApplication().getString(R.string.cardReceiptSummaryHeader);
        ClaimStore.Record sent = submitFromSummary(activity, "$32.40", cardSummary);
        assertEquals("PNP_HCCR", sent.type);
        assertEquals("32.40", sent.amount);

        // Back instead of the result's OK: home opens, as with OK (the submitted claim left the flow).
        shadowOf(activity).clearNextStartedActivities();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoggedInHostActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void collectEdits(View view, List<EditText> edits) {
        if (view instanceof EditText) edits.add((EditText) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectEdits(group.getChildAt(i), edits);
        }
    }
}
