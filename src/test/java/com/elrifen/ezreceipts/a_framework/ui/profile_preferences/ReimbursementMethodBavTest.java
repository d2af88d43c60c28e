package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrifen.d_entity.bean.ReimbursementEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * Job 43: alice (direct deposit into First Harbor Bank) opens the reimbursement method screen with
 * the bank-account link. Linking a bank ends without a bank in the link SDK's stand-in, so the
 * screen shows the link error; she then picks "check" in the method dialog, and the backend
 * stand-in keeps check as her method, which the screen shows again after a new start (the next
 * test: a new app process, the same stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReimbursementMethodBavTest {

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

    private static String text(LoggedInGraphHost activity, int id) {
        View v = activity.findViewById(id);
        return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : null;
    }

    /** Logs alice in on the login screen and opens the reimbursement method screen. */
    private static LoggedInGraphHost openAsAlice() throws InterruptedException {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        return Robolectric.buildActivity(LoggedInGraphHost.class,
                LoggedInGraphHost.at(R.id.reimbursementMethodBavFragment)).setup().get();
    }

    @Test
    public void a_linkErrorShowsAndCheckIsKept() throws Exception {
        LoggedInGraphHost activity = openAsAlice();
        String method = activity.getString(R.string.reimburseDirectDeposit);
        await("direct deposit", () -> method.equals(text(activity, R.id.detail_delete_text)) ? method : null);
        assertEquals("First Harbor Bank", text(activity, R.id.detail_notes_text));
        assertEquals("****6789", text(activity, R.id.detail_currency_text));

        // Consent, then Continue: the link flow ends without a bank and the error banner shows.
        activity.findViewById(R.id.detail_sync_switch).performClick();
        activity.findViewById(R.id.closeButton).performClick();
        String linkError = activity.getString(R.string.bavLinkError);
        View banner = await("link error", () -> {
            View b = activity.findViewById(R.id.detail_banner_view);
            return b.isShown() && linkError.equals(((TextView) b.findViewById(R.id.genericBannerTitle)).getText().toString()) ? b : null;
        });
        assertTrue(banner.isShown());

        // The method line opens the method dialog; she picks check and saves.
        activity.findViewById(R.id.detail_delete_text).performClick();
        Dialog dialog = await("method dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.rbCheck) != null ? d : null;
        });
        dialog.findViewById(R.id.rbCheck).performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        String check = activity.getString(R.string.reimburseCheck);
        await("check", () -> check.equals(text(activity, R.id.detail_delete_text)) ? check : null);

        ReimbursementRepository repository = AppInjector.tryGetInstance().getInstance(ReimbursementRepository.class);
        ReimbursementEntity stored = await("stored check", () -> {
            ReimbursementEntity e = (ReimbursementEntity) ((Result) repository.fetchReimbursementSummary("alice").blockingGet()).getData();
            return "CHECK".equals(e.getMethodCode()) ? e : null;
        });
        assertEquals("CHECK", stored.getMethodCode());
    }

    @Test
    public void b_newStartShowsCheck() throws Exception {
        LoggedInGraphHost activity = openAsAlice();
        String check = activity.getString(R.string.reimburseCheck);
        await("check", () -> check.equals(text(activity, R.id.detail_delete_text)) ? check : null);
        assertNull(text(activity, R.id.detail_notes_text));
        assertTrue(activity.findViewById(R.id.detail_card_view).isShown());
    }
}
