package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrifen.d_entity.bean.ReimbursementEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;

import app.di.AppInjector;
import backend.Accounts;
import app.repository.ReimbursementRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * The check / direct-deposit form: alice (direct deposit into a checking account at First
 * Harbor Bank) logs in on the login screen and opens the form from settings, the profile and
 * preferences hub and its preferences row; saving with the bank name emptied shows the form's own
 * "bank name required" message; a new bank name saved with direct deposit into savings is kept by
 * the backend stand-in and shown again after the app starts anew (same install, same stand-in) and
 * she logs in again. Carol, whose client turns the bank-account link on and who is paid by direct
 * deposit, gets the link screen from the same row instead: Continue without consent shows the
 * screen's banner; with consent the link SDK's public token reaches the stand-in, which keeps the
 * linked account, and the screen shows its bank. Back on a changed form asks first; its Discard
 * leaves the form with the stored bank unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementMethodTest {

    private static final String NEW_BANK = "Cedar Valley Credit Union";

    private Application app;

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = found.get();
            if (t != null) return t;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + what);
    }

    /** Logs alice in on the login screen, opens the hub from home and taps its preferences row. */
    private static LoggedInHostActivity openAsAlice() throws InterruptedException {
        LoggedInHostActivity activity = ProfileHub.open("alice", "Receipts#2026");
        ProfileHub.tap(activity, activity.getString(R.string.preferences));
        assertEquals(R.id.reimbursementMethodFragment, ChooserFromHome.nav(activity).getCurrentDestination().getId());
        return activity;
    }

    private static EditText bankName(LoggedInHostActivity activity) {
        EditText field = activity.findViewById(R.id.text_field_claim_total_amount);
        return field != null && field.isShown() ? field : null;
    }

    @Test
    public void bankLinkFromHubKeepsTheLinkedAccount() throws Exception {
        LoggedInHostActivity activity = ProfileHub.open("carol", "Transit#2026");
        ProfileHub.tap(activity, activity.getString(R.string.preferences));
        assertEquals(R.id.reimbursementMethodBavFragment, ChooserFromHome.nav(activity).getCurrentDestination().getId());
        TextView bank = activity.findViewById(R.id.detail_notes_text);
        View next = activity.findViewById(R.id.closeButton);
        ReimbursementMethodBavFragment screen = (ReimbursementMethodBavFragment) ChooserFromHome.host(activity)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // the screen has the stand-in's link token
        ChooserFromHome.waitFor(() -> next.isShown() && screen.getViewState().getValue() != null, 60);
        assertEquals("Rail City Credit Union", bank.getText().toString());

        next.performClick();
        View banner = activity.findViewById(R.id.detail_banner_view);
        await("consent banner", () -> banner.isShown() ? banner : null);

        ((CompoundButton) activity.findViewById(R.id.detail_sync_switch)).setChecked(true);
        assertEquals(View.GONE, banner.getVisibility());
        next.performClick();
        Accounts.User carol = LocalServer.start().accounts.find("carol");
        ChooserFromHome.waitFor(() -> carol.get("bankAccount").startsWith("First Harbor Bank|"), 60);
        assertEquals("DIRECT_DEPOSIT", carol.get("reimbursementMethod"));
        await("shown bank", () -> "First Harbor Bank".contentEquals(bank.getText()) ? "" : null);
    }

    @Test
    public void emptyBankNameIsRefusedAndNewBankIsKept() throws Exception {
        LoggedInHostActivity activity = openAsAlice();
        // The form opens with the reimbursement notice of alice's profile.
        await("notice", () -> ScreenText.dialog().contains("Changes apply to claims paid after the next business day.") ? "" : null);
        EditText field = await("bank name", () -> bankName(activity));
        assertEquals("First Harbor Bank", field.getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.first_choice_button)).isChecked());

        field.setText("");
        activity.findViewById(R.id.btn_save_changes).performClick();
        String required = activity.getString(R.string.bank_name_required);
        await("bank name required", () -> ScreenText.dialog().contains(required) ? required : null);

        field.setText(NEW_BANK);
        activity.findViewById(R.id.first_option_button).performClick();
        activity.findViewById(R.id.second_choice_button).performClick();
        activity.findViewById(R.id.btn_save_changes).performClick();

        ReimbursementRepository repository = AppInjector.tryGetInstance().getInstance(ReimbursementRepository.class);
        ReimbursementEntity stored = await("stored bank", () -> {
            ReimbursementEntity e = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
            return NEW_BANK.equals(e.getBankAccount().getBankName()) ? e : null;
        });
        assertEquals("DIRECT_DEPOSIT", stored.getMethodCode());
        assertEquals("Savings", stored.getBankAccount().getAccountType());

        // The app starts anew (the install's prefs kept) and alice logs in again.
        Device.restartProcess();
        app.onCreate();
        LoggedInHostActivity again = openAsAlice();
        assertEquals(NEW_BANK, await("bank name", () -> bankName(again)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.second_choice_button)).isChecked());
    }

    @Test
    public void discardOnBackLeavesWithoutSaving() throws Exception {
        LoggedInHostActivity activity = openAsAlice();
        EditText field = await("bank name", () -> bankName(activity));
        String stored = field.getText().toString();
        field.setText(NEW_BANK);
        activity.findViewById(R.id.first_option_button).performClick();
        activity.findViewById(R.id.second_choice_button).performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ScreenText.tap(await("discard", () -> ScreenText.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Discard")));
        await("left", () -> ChooserFromHome.nav(activity).getCurrentDestination().getId() != R.id.reimbursementMethodFragment ? "" : null);
        ReimbursementRepository repository = AppInjector.tryGetInstance().getInstance(ReimbursementRepository.class);
        ReimbursementEntity e = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
        assertEquals(stored, e.getBankAccount().getBankName());
    }
}
