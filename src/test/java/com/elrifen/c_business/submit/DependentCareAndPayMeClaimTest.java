package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elrifen.c_business.submit.SubmitCurrentClaimTest.chooseExpenseType;
import static com.elrifen.c_business.submit.SubmitCurrentClaimTest.idle;
import static com.elrifen.c_business.submit.SubmitCurrentClaimTest.listedAfterResult;
import static com.elrifen.c_business.submit.SubmitCurrentClaimTest.pickDate;
import static com.elrifen.c_business.submit.SubmitCurrentClaimTest.tapText;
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
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Job 26, the other claim types from the chooser: a dependent care claim and a pay-me-back claim
 * are submitted (its own class: each test class runs in a fresh process).
 */
@RunWith(RobolectricTestRunner.class)
public class DependentCareAndPayMeClaimTest {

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

    /**
     * A dependent care claim from the chooser (issue 32: it crashed on reaching the summary, then
     * was never sent: no end date to save, no expense type to send): its dates of service (Next
     * without the end date, then without an amount, shows the step's message), amount, provider and
     * expense type reach the stand-in and the claims list.
     */
    @Test
    public void dependentCareClaimIsSubmitted() throws Exception {
        toDetails(app.getString(R.string.dependentCareHeader));
        pickDate(home, R.id.dateInput, LocalDate.of(2026, 2, 2));
        nextShows(R.string.select_service_end_date);
        pickDate(home, R.id.timeInput, LocalDate.of(2026, 2, 13));
        nextShows(R.string.error_amount_missing);
        enterAmount("84.30");
        ((EditText) home.findViewById(R.id.vendorInput)).setText("Little Oaks Daycare");
        chooseExpenseType(home, "Dependent day care");
        submitOnSummary("84.30", R.id.submitBtn);
        ClaimStore.Record sent = arrived("84.30");
        assertEquals("DC_PMB", sent.type);
        assertEquals("02/02/2026", sent.date);
        assertEquals("Little Oaks Daycare", sent.provider);
        assertEquals("Dependent day care", sent.description);
        assertEquals("Alice Martin", sent.dependent);
        String listed = listedAfterResult(home, "84.30");
        assertTrue(listed, listed.contains("FEB\n2\n2026\nLittle Oaks Daycare"));
    }

    /**
     * A pay-me-back claim from the chooser (issue 32: its date crashed, its save lacked the payment
     * method): no date; its amount on the summary's payment details, at the stand-in and in the
     * claims list.
     */
    @Test
    public void payMeBackClaimIsSubmitted() throws Exception {
        toDetails(app.getString(R.string.payMe));
        assertEquals(View.GONE, home.findViewById(R.id.dateLayout).getVisibility());
        enterAmount("37.15");
        submitOnSummary("37.15", R.id.actionBtn);
        assertEquals("PAY_ME", arrived("37.15").type);
        String listed = listedAfterResult(home, "37.15");
        assertTrue(listed, listed.contains("37.15"));
    }

    private void nextShows(int message) throws Exception {
        home.findViewById(R.id.saveButton).performClick();
        ChooserFromHome.waitFor(() -> ScreenText.dialog().contains(app.getString(message)), 30);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    /** The chooser's row, a receipt photo, Next: the item-details step. */
    private void toDetails(String row) throws Exception {
        ChooserFromHome.chooseRow(home, row);
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        home.findViewById(R.id.actionButton2).performClick();
        idle();
        LoggedInGraphHost.pickPhoto(home, "receipt.jpg");
        String one = app.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> one.equals(((TextView) home.findViewById(R.id.note2)).getText().toString()), 30);
        assertTrue(tapText(home.findViewById(R.id.loggedInNavHost), app.getString(R.string.next)));
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
    }

    /** The claim of this amount, once the stand-in has it. */
    private static ClaimStore.Record arrived(String amount) throws Exception {
        ChooserFromHome.waitFor(() -> ClaimStore.list("alice").stream().anyMatch(r -> amount.equals(r.amount)), 30);
        for (ClaimStore.Record r : ClaimStore.list("alice")) if (amount.equals(r.amount)) return r;
        throw new AssertionError("no claim of " + amount + " on the stand-in");
    }

    private void enterAmount(String amount) throws Exception {
        home.findViewById(R.id.serviceAmountInput).performClick();
        View dialog = ChooserFromHome.dialogView(home, R.id.enterAmountDialogFragment);
        ((EditText) dialog.findViewById(R.id.input)).setText(amount);
        dialog.findViewById(R.id.submitButton).performClick();
        idle();
    }

    /** Next, the summary (showing the amount), its submit button tapped. */
    private void submitOnSummary(String amount, int submit) throws Exception {
        home.findViewById(R.id.saveButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        StringBuilder summary = new StringBuilder();
        ScreenText.collect(home.findViewById(R.id.loggedInNavHost), summary);
        assertTrue(summary.toString(), summary.toString().contains(amount));
        home.findViewById(submit).performClick();
        idle();
    }
}
