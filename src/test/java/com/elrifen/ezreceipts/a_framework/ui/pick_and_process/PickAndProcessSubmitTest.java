package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.claim_wizard_chooser.TorsaBexChooserFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ClaimStore;

/**
 * Job 29 after the list: alice, logged in on the login screen, ticks a rollover claim, continues,
 * picks "Pay me back", enters $30.00 (the stand-in validates it), sees the summary and submits;
 * the stand-in stores the pick-and-process claim and the claims list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessSubmitTest {

    @Before
    public void logIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void waitFor(LoggedInGraphHost activity, int destination) throws InterruptedException {
        for (int i = 0; i < 600 && activity.host.getNavController().getCurrentDestination().getId() != destination; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(ScreenText.dialog(), destination, activity.host.getNavController().getCurrentDestination().getId());
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        ScreenText.collect(view, text);
        return text.toString();
    }

    @Test
    public void rolloverClaimIsPaidBack() throws Exception {
        LoggedInGraphHost activity = Robolectric.buildActivity(LoggedInGraphHost.class, LoggedInGraphHost.at(R.id.torsaBexChooser)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TorsaBexChooserFragment) activity.host.getChildFragmentManager().getPrimaryNavigationFragment()).getPresenter().onPnp();
        waitFor(activity, R.id.obtaRoClaimChooserFragment);
        RecyclerView list = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.chooser_item_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2) break;
            Thread.sleep(50);
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("BH-20260114-01 Jan 14, 2026", ((TextView) first.findViewById(R.id.selected_claim_numeber)).getText().toString());
        ((CheckBox) first.findViewById(R.id.selected_claim_pick_and_process_checkbox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        // Continue: the claim types to pay the picked claim by.
        activity.findViewById(R.id.chooser_primary_button).performClick();
        waitFor(activity, R.id.pick_a_process_destination);
        View payMeBack = null;
        for (int i = 0; i < 600 && payMeBack == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            RecyclerView types = activity.findViewById(R.id.claims_list);
            for (int p = 0; types != null && types.getAdapter() != null && p < types.getChildCount(); p++) {
                if (text(types.getChildAt(p)).contains("Pay me back")) payMeBack = types.getChildAt(p);
            }
        }
        assertTrue(text(activity.host.requireView()), payMeBack != null);
        payMeBack.performClick();
        waitFor(activity, R.id.enter_amount_fragment);

        // The amount: $30.00 of the $45.00 owed; the stand-in validates it before the summary.
        List<EditText> edits = new ArrayList<>();
        View amountScreen = null;
        for (int i = 0; i < 600 && edits.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            amountScreen = activity.host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
            if (amountScreen != null && amountScreen.findViewById(R.id.input_2) != null) {
                collectEdits(amountScreen.findViewById(R.id.input_2), edits);
            }
        }
        EditText amount = edits.get(0);
        amount.setText("$30.00");
        shadowOf(Looper.getMainLooper()).idle();
        View next = amountScreen.findViewById(R.id.settingsButton);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitFor(activity, R.id.obtaRoSummaryFragment);
        View summary = activity.host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        for (int i = 0; i < 600 && !text(summary).contains("30.00"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(text(summary), text(summary).contains("30.00"));

        // Submit: the stand-in stores the claim.
        int before = ClaimStore.list("alice").size();
        summary.findViewById(R.id.submitButton).performClick();
        List<ClaimStore.Record> stored = new ArrayList<>();
        for (int i = 0; i < 600 && stored.size() <= before; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }
        assertEquals(ScreenText.dialog(), before + 1, stored.size());
        ClaimStore.Record sent = stored.get(stored.size() - 1);
        assertEquals("PNP_PMB", sent.type);
        assertEquals("30.00", sent.amount);

        // The claims list shows it.
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "30.00");
        assertTrue(listed, listed.contains("30.00"));
    }

    private static void collectEdits(View view, List<EditText> edits) {
        if (view instanceof EditText) edits.add((EditText) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectEdits(group.getChildAt(i), edits);
        }
    }
}
