package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.ClaimStore;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Alice logs in, taps "Submit a claim" on home and Health care in the claim-type chooser,
 * adds two receipt images (the step also offers the camera), taps Next, and on the item-details step
 * picks the date of service (17 Feb of this year, the plans' year, for the first claim; tomorrow for the second, which the
 * picker holds at today) and types the amount in their dialogs, types the provider, picks the expense
 * type in the description dialog, and submits with the summary's bottom button, which the plan's dates
 * enable; twice. Next with no date shows the step's message. Both claims reach the stand-in (the
 * account holder as patient), the claims list that the result's dialog opens and home's recent
 * claims. A dependent care claim and two pay-me-back claims from the chooser reach them too (a pay-me
 * summary names the payment method, the bank and account or, paid by check, the address, and shows the
 * amount in dollars; home's row of one has no provider).
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitCurrentClaimTest {

    private Application app;
    private LoggedInHostActivity home;

    @Rule
    public final TestName test = new TestName();

    @Before
    public void logIn() throws Exception {
        // The check-paid test's alice is paid by check on the stand-in (as bob is), the others' by direct deposit.
        LocalServer.start().accounts.find("alice").set("reimbursementMethod", test.getMethodName().startsWith("checkPaid") ? "CHECK" : "DIRECT_DEPOSIT");
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
        app = home.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void twoHealthCareClaimsAreSubmittedFromTheScreens() throws Exception {
        int before = ClaimStore.list("alice").size();
        LocalDate picked = pastDayThisYear();
        submit("23.75", "Harbor Family Clinic", "Dental", picked, picked, true);
        LocalDate today = LocalDate.now();
        submit("61.20", "Eastside Pharmacy", "Pharmacy", today.plusDays(1), today, false);

        assertEquals(before + 2, ClaimStore.list("alice").size());
        ClaimStore.Record first = sent("23.75");
        assertEquals("HC_PMB", first.type);
        assertEquals("Harbor Family Clinic", first.provider);
        assertEquals("Dental", first.description);
        assertEquals("Alice Martin", first.dependent);
        assertEquals(2, first.images.size());
        assertEquals(picked.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), first.date);
        assertEquals("Pharmacy", sent("61.20").description);
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), sent("61.20").date);
    }

    /** A past day in the stand-in's plan year, which is the current one: 17 Feb, or 1 Jan before that day. */
    public static LocalDate pastDayThisYear() {
        LocalDate today = LocalDate.now(), day = today.withMonth(2).withDayOfMonth(17);
        return day.isAfter(today) ? today.withDayOfYear(1) : day;
    }

    private void submit(String amount, String provider, String expenseType, LocalDate date, LocalDate expected, boolean checkMissingDate) throws Exception {
        int before = ClaimStore.list("alice").size();
        ChooserFromHome.chooseRow(home, app.getString(R.string.healthCare));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        assertEquals(View.VISIBLE, home.findViewById(R.id.actionButton1).getVisibility());
        TextView count = home.findViewById(R.id.note2);
        for (int n = 1; n <= 2; n++) {
            ScreenText.tap(home.findViewById(R.id.actionButton2));
            idle();
            LoggedInGraphHost.pickPhoto(home, "receipt" + n + ".jpg");
            String shown = app.getResources().getQuantityString(R.plurals.receipts_count, n, n);
            ChooserFromHome.waitFor(() -> count.getText().toString().equals(shown), 30);
        }
        assertTrue(tapText(home.findViewById(R.id.loggedInNavHost), app.getString(R.string.next)));
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));

        if (checkMissingDate) nextShows(R.string.select_service_date_body);
        // A future date is held at the picker's latest, today.
        pickDate(home, R.id.dateInput, date);
        enterAmount(amount);
        ((EditText) home.findViewById(R.id.vendorInput)).setText(provider);

        // The description row: the expense-type dialog lists the plan's types; a chosen one that the
        // plan covers asks to confirm.
        chooseExpenseType(home, expenseType);
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
        assertEquals(expenseType, ((EditText) home.findViewById(R.id.serviceNoteInput)).getText().toString());

        ScreenText.tap(home.findViewById(R.id.saveButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        // The summary's item row flags no missing provider.
        RecyclerView items = home.findViewById(R.id.claimItemsRv);
        items.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 800, items.getMeasuredHeight());
        StringBuilder summary = new StringBuilder();
        ScreenText.collect(items, summary);
        assertTrue(summary.toString(), summary.toString().contains(amount));
        assertFalse(summary.toString(), summary.toString().contains(app.getString(R.string.error_provider_name_missing)));
        // The summary's checks (service date not in the future, within a plan's coverage) enable its bottom button.
        ScreenText.tap(home.findViewById(R.id.actionBtn));
        ChooserFromHome.waitFor(() -> ClaimStore.list("alice").size() > before, 30);
        // The result's dialog opens the claims list, which shows the claim; back returns home.
        String listed = listedAfterResult(home, amount);
        assertTrue(listed, listed.contains(amount));
        String row = expected.format(DateTimeFormatter.ofPattern("MMM'\n'd'\n'yyyy", Locale.US)).toUpperCase(Locale.US) + "\n" + provider;
        assertTrue(listed, listed.contains(row));
        backHome();
        StringBuilder recent = new StringBuilder();
        ChooserFromHome.waitFor(() -> {
            recent.setLength(0);
            ScreenText.collect(home.findViewById(R.id.recentClaimsList), recent);
            return recent.toString().contains(provider + ", $" + amount);
        }, 30);
    }

    /**
     * A dependent care claim from the chooser goes through the summary and is sent with its end
     * date and expense type: its dates of service (Next
     * without the end date, then without an amount, shows the step's message), amount, provider and
     * expense type reach the stand-in and the claims list.
     */
    @Test
    public void dependentCareClaimIsSubmitted() throws Exception {
        toDetails(app.getString(R.string.dependentCareHeader));
        LocalDate start = LocalDate.now().withDayOfYear(1), end = pastDayThisYear();
        pickDate(home, R.id.dateInput, start);
        nextShows(R.string.select_service_end_date);
        pickDate(home, R.id.timeInput, end);
        nextShows(R.string.error_amount_missing);
        enterAmount("84.30");
        ((EditText) home.findViewById(R.id.vendorInput)).setText("Little Oaks Daycare");
        chooseExpenseType(home, "Dependent day care");
        submitOnSummary("84.30", R.id.saveUpdateBtn);
        ClaimStore.Record sent = sent("84.30");
        assertEquals("DC_PMB", sent.type);
        assertEquals(start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), sent.date);
        assertEquals("Little Oaks Daycare", sent.provider);
        assertEquals("Dependent day care", sent.description);
        assertEquals("Alice Martin", sent.dependent);
        String listed = listedAfterResult(home, "84.30");
        assertTrue(listed, listed.contains("JAN\n1\n" + start.getYear() + "\nLittle Oaks Daycare"));
    }

    /**
     * Two pay-me-back claims from the chooser, saved with their payment method and sent with the
     * summary's only button, "Pay me back": no date; Next
     * without an amount shows the step's message; each amount and expense type reach the stand-in, and
     * the claims list shows both; the summary names the payment method (not its code) and
     * shows the amount in dollars, and home's row of the first (no provider) starts with its amount.
     */
    @Test
    public void twoPayMeBackClaimsAreSubmitted() throws Exception {
        payMeBack("37.15", "Vision", 103, true, app.getString(R.string.reimburseDirectDeposit), "First Harbor Bank", "Checking ****6789");
        listedAfterResult(home, "37.15");
        backHome();
        // Home's recent claims: the claim has no provider, so its row starts with its amount.
        StringBuilder recent = new StringBuilder("\n");
        ChooserFromHome.waitFor(() -> {
            recent.setLength(1);
            ScreenText.collect(home.findViewById(R.id.recentClaimsList), recent);
            return recent.toString().contains("$37.15");
        }, 30);
        assertTrue(recent.toString(), recent.toString().contains("\n$37.15, "));
        payMeBack("12.60", "Pharmacy", 104, false, app.getString(R.string.reimburseDirectDeposit), "First Harbor Bank", "Checking ****6789");
        String listed = listedAfterResult(home, "12.60");
        assertTrue(listed, listed.contains("37.15") && listed.contains("12.60"));
    }

    /** Alice, paid by check (as bob is on the stand-in): her pay-me summary shows her payroll address. */
    @Test
    public void checkPaidPayMeSummaryShowsTheAddress() throws Exception {
        payMeBack("19.99", "Pharmacy", 104, false, app.getString(R.string.reimburseCheck), "12 Harbor Street", "Portland, OR 97201");
    }

    private void payMeBack(String amount, String expenseType, int expenseTypeId, boolean checkMissingAmount, String... payMe) throws Exception {
        toDetails(app.getString(R.string.payMe));
        assertEquals(View.GONE, home.findViewById(R.id.dateLayout).getVisibility());
        if (checkMissingAmount) nextShows(R.string.error_amount_missing);
        enterAmount(amount);
        chooseExpenseType(home, expenseType);
        submitOnSummary(amount, R.id.actionBtn, payMe);
        assertEquals("PAY_ME", sent(amount).type);
        // The plan's types are numbered 101... (Medical, Dental, Vision, Pharmacy) on the stand-in.
        assertTrue(sent(amount).fields.get("payMeClaim"), sent(amount).fields.get("payMeClaim").contains("\"benefitExpeseTypeID\":\"" + expenseTypeId + "\""));
    }

    /** Back, until home shows. */
    private void backHome() throws Exception {
        for (int i = 0; i < 4 && ChooserFromHome.nav(home).getCurrentDestination().getId() != R.id.defaultLoggedInDestination; i++) {
            home.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
        assertTrue(ChooserFromHome.waitFor(home, R.id.defaultLoggedInDestination));
    }

    /** Next, which shows the step's message (a missing value), dismissed. */
    private void nextShows(int message) throws Exception {
        ScreenText.tap(home.findViewById(R.id.saveButton));
        ChooserFromHome.waitFor(() -> ScreenText.dialog().contains(app.getString(message)), 30);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    /** The chooser's row, a receipt photo, Next: the item-details step. */
    private void toDetails(String row) throws Exception {
        ChooserFromHome.chooseRow(home, row);
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        ScreenText.tap(home.findViewById(R.id.actionButton2));
        idle();
        LoggedInGraphHost.pickPhoto(home, "receipt.jpg");
        String one = app.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> one.equals(((TextView) home.findViewById(R.id.note2)).getText().toString()), 30);
        assertTrue(tapText(home.findViewById(R.id.loggedInNavHost), app.getString(R.string.next)));
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
    }

    private void enterAmount(String amount) throws Exception {
        ScreenText.tap(home.findViewById(R.id.serviceAmountInput));
        View dialog = ChooserFromHome.dialogView(home, R.id.enterAmountDialogFragment);
        ((EditText) dialog.findViewById(R.id.input)).setText(amount);
        ScreenText.tap(dialog.findViewById(R.id.submitButton));
        idle();
    }

    /** Next, the summary (showing the amount; a pay-me claim's payment method, its two lines and amount), its submit button tapped. */
    private void submitOnSummary(String amount, int submit, String... payMe) throws Exception {
        ScreenText.tap(home.findViewById(R.id.saveButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        StringBuilder summary = new StringBuilder();
        ScreenText.collect(home.findViewById(R.id.loggedInNavHost), summary);
        assertTrue(summary.toString(), summary.toString().contains(amount));
        if (payMe.length > 0) {
            assertEquals(payMe[0], ((TextView) home.findViewById(R.id.pay_me_type_tv)).getText().toString());
            assertEquals(payMe[1], ((TextView) home.findViewById(R.id.pay_me_title_tv)).getText().toString());
            assertEquals(payMe[2], ((TextView) home.findViewById(R.id.pay_me_subtitle_tv)).getText().toString());
            assertEquals("$" + amount, ((TextView) home.findViewById(R.id.pay_me_amount_tv)).getText().toString());
        }
        ScreenText.tap(home.findViewById(submit));
        idle();
    }

    /** The claim of this amount, once the stand-in has it. */
    private static ClaimStore.Record sent(String amount) throws Exception {
        ChooserFromHome.waitFor(() -> ClaimStore.list("alice").stream().anyMatch(r -> amount.equals(r.amount)), 30);
        for (ClaimStore.Record r : ClaimStore.list("alice")) if (amount.equals(r.amount)) return r;
        throw new AssertionError("no claim of " + amount + " on the stand-in");
    }


    /** The date row's picker, set as its spinners set it (Robolectric's NumberPicker takes no typed or scrolled value), confirmed. */
    public static void pickDate(LoggedInHostActivity home, int field, LocalDate date) throws Exception {
        ScreenText.tap(home.findViewById(field));
        View dates = ChooserFromHome.dialogView(home, R.id.selectDateDialogFragment);
        ((DatePicker) dates.findViewById(R.id.datePicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        ScreenText.tap(dates.findViewById(R.id.confirmButton));
        idle();
    }

    /** The description row's dialog lists the plan's expense types: taps one (and confirms it where asked). */
    public static void chooseExpenseType(LoggedInHostActivity home, String expenseType) throws Exception {
        ScreenText.tap(home.findViewById(R.id.serviceNoteInput));
        RecyclerView list = ChooserFromHome.dialogView(home, R.id.selectDescriptionDialogFragment).findViewById(R.id.list);
        boolean[] tapped = {false}; // once: waitFor asks its condition again at the end
        ChooserFromHome.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 800, list.getMeasuredHeight());
            return tapped[0] || (tapped[0] = tapText(list, expenseType));
        }, 30);
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm instanceof androidx.appcompat.app.AlertDialog && confirm.isShowing()) {
            ScreenText.tap(((androidx.appcompat.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE));
            idle();
        }
    }

    /** The submit result's dialog, OK: the claims list it opens, once it shows the amount. */
    private static String listedAfterResult(LoggedInHostActivity home, String amount) throws Exception {
        // (Not the blank dialog shown while the claim is sent: the result's, with its OK.)
        ChooserFromHome.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).isShown(), 30);
        ScreenText.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        idle();
        Intent claims = shadowOf(home).getNextStartedActivity();
        return ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, claims).get(), amount);
    }

    /** Taps the shown view (or the list row holding it) whose text is the given one. */
    public static boolean tapText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            ScreenText.tap(row);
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

}
