package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.elrifen.d_entity.bean.ReimbursementEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import app.di.AppInjector;
import app.repository.ReimbursementRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * Job 43, the check / direct-deposit form: alice (direct deposit into First Harbor Bank) opens the
 * reimbursement method form; saving with the bank name emptied shows the form's own "bank name
 * required" message; a new bank name saved with direct deposit is kept by the backend stand-in and
 * shown again after a new start (the next test: a new app process, the same stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReimbursementMethodTest {

    private static final String NEW_BANK = "Cedar Valley Credit Union";

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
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

    private static LoggedInGraphHost openAsAlice() throws InterruptedException {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        return Robolectric.buildActivity(LoggedInGraphHost.class,
                LoggedInGraphHost.at(R.id.reimbursementMethodFragment)).setup().get();
    }

    private static EditText bankName(LoggedInGraphHost activity) {
        EditText field = activity.findViewById(R.id.text_field_claim_total_amount);
        return field != null && field.isShown() ? field : null;
    }

    @Test
    public void a_emptyBankNameIsRefusedAndNewBankIsSaved() throws Exception {
        LoggedInGraphHost activity = openAsAlice();
        EditText field = await("bank name", () -> bankName(activity));
        assertEquals("First Harbor Bank", field.getText().toString());

        field.setText("");
        activity.findViewById(R.id.btn_save_changes).performClick();
        String required = activity.getString(R.string.bank_name_required);
        await("bank name required", () -> ScreenText.dialog().contains(required) ? required : null);

        field.setText(NEW_BANK);
        activity.findViewById(R.id.first_option_button).performClick();
        activity.findViewById(R.id.btn_save_changes).performClick();

        ReimbursementRepository repository = AppInjector.tryGetInstance().getInstance(ReimbursementRepository.class);
        ReimbursementEntity stored = await("stored bank", () -> {
            ReimbursementEntity e = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
            return NEW_BANK.equals(e.getBankAccount().getBankName()) ? e : null;
        });
        assertEquals("DIRECT_DEPOSIT", stored.getMethodCode());
    }

    @Test
    public void b_newStartShowsTheSavedBank() throws Exception {
        LoggedInGraphHost activity = openAsAlice();
        EditText field = await("bank name", () -> bankName(activity));
        assertEquals(NEW_BANK, field.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_save_changes).isShown());
    }
}
