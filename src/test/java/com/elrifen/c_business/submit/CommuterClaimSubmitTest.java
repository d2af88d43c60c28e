package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjector;
import backend.ClaimStore;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;


import repository.CurrentSessionRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Carol, a commuter user, logs in, taps "Submit a claim"
 * on home, Commuter in the claim-type chooser and Transit or vanpool in its benefit dialog, adds a
 * receipt, taps Next, and on the item-details step picks the benefit month, the start and end
 * dates, the provider (from her benefit's list) and the amount in their dialogs, and submits on the
 * summary (its amount shown; the steps are titled "Transit Claim", a parking claim's "Parking
 * Claim"): the claim goes as ocmPmbClaim to submitCommuterTransitPmbClaimURL, the stand-in stores
 * it and the claims list shows it. Back on home, the invitation to rate the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuterClaimSubmitTest {

    private Application app;
    private LoggedInHostActivity home;

    @Before
    public void logIn() throws Exception {
        home = ChooserFromHome.logIn("carol", "Transit#2026");
        app = home.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void transitClaimFromTheChooserIsSubmitted() throws Exception {
        int before = ClaimStore.list("carol").size();
        ChooserFromHome.chooseRow(home, app.getString(R.string.commuter_benefits));
        ChooserFromHome.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30);
        ListView types = ShadowDialog.getLatestDialog().findViewById(ResourceIds.Jc);
        StringBuilder first = new StringBuilder();
        ScreenText.collect(types.getAdapter().getView(0, null, types), first);
        assertEquals(app.getString(R.string.transitOrVanpool), first.toString().trim());
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        assertTrue(screen().contains("Transit Claim"));

        ScreenText.tap(home.findViewById(R.id.actionButton2));
        idle();
        LoggedInGraphHost.pickPhoto(home, "transit-pass.jpg");
        String one = app.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> one.equals(((android.widget.TextView) home.findViewById(R.id.note2)).getText().toString()), 30);
        tapNext();
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));

        // The benefit month, the start and end dates (each picker at its first allowed day), the provider.
        ScreenText.tap(home.findViewById(R.id.addressInput));
        tapFirstRow(ChooserFromHome.dialogView(home, R.id.selectBenefitMonthDialogFragment));
        ScreenText.tap(home.findViewById(R.id.dateInput));
        ScreenText.tap(ChooserFromHome.dialogView(home, R.id.selectDateDialogFragment).findViewById(R.id.confirmButton));
        idle();
        ScreenText.tap(home.findViewById(R.id.timeInput));
        ScreenText.tap(ChooserFromHome.dialogView(home, R.id.selectDateDialogFragment).findViewById(R.id.confirmButton));
        idle();
        ScreenText.tap(home.findViewById(R.id.vendorInput));
        tapFirstRow(ChooserFromHome.dialogView(home, R.id.selectProviderDialogFragment));
        assertEquals("Metro Transit", ((EditText) home.findViewById(R.id.vendorInput)).getText().toString());
        ScreenText.tap(home.findViewById(R.id.serviceAmountInput));
        View amount = ChooserFromHome.dialogView(home, R.id.enterAmountDialogFragment);
        ((EditText) amount.findViewById(R.id.input)).setText("42.50");
        ScreenText.tap(amount.findViewById(R.id.submitButton));
        idle();
        ScreenText.tap(home.findViewById(R.id.saveButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));
        assertTrue(screen(), screen().contains("$42.50"));
        // Its header is the claim's title; the status line carries the certification text.
        View summary = ChooserFromHome.host(home).getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        StringBuilder header = new StringBuilder();
        ScreenText.collect(summary.findViewById(R.id.header), header);
        assertTrue(header.toString(), header.toString().contains("Transit Claim") && !header.toString().contains("certify"));
        String status = ((android.widget.TextView) summary.findViewById(R.id.statusTv)).getText().toString();
        assertTrue(status, status.startsWith(app.getString(R.string.status)) && status.contains("I certify"));

        // The benefit month's line reads as a sentence; one submit button shows, with its label.
        String month = ((android.widget.TextView) summary.findViewById(R.id.commuterMonthTv)).getText().toString();
        assertTrue(month, month.matches("[A-Z][a-z]+ \\d{4} – saved claim"));
        assertEquals(View.GONE, summary.findViewById(R.id.submitBtn).getVisibility());
        assertEquals(app.getString(R.string.summary_action_submit), ((android.widget.TextView) summary.findViewById(R.id.actionBtn)).getText().toString());
        ScreenText.tap(summary.findViewById(R.id.actionBtn));
        ChooserFromHome.waitFor(() -> ClaimStore.list("carol").size() > before, 30);
        ClaimStore.Record sent = ClaimStore.list("carol").get(before);
        assertEquals("COMMUTER_TRANSIT", sent.type);
        assertEquals("42.50", sent.amount);
        assertEquals("Metro Transit", sent.provider);
        assertEquals(1, sent.images.size());

        // The claims list shows it (as the stand-in lists a submitted claim: its amount).
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "42.50");
        assertTrue(listed, listed.contains("42.50"));

        // Back on home after the submit, carol is invited to rate the app; her answer
        // reaches the stand-in.
        for (int i = 0; i < 5 && ChooserFromHome.nav(home).getCurrentDestination().getId() != R.id.defaultLoggedInDestination; i++) {
            home.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
        ChooserFromHome.waitFor(() -> ScreenText.dialog().contains(app.getString(R.string.home_rate_app_title)), 30);
        ScreenText.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        ChooserFromHome.waitFor(() -> appSettings(cookie).matches("(?s).*(\"typeID\":\"inviteToRateTheApp\",\"value\":\"NO\"|\"value\":\"NO\",\"typeID\":\"inviteToRateTheApp\").*"), 30);
    }

    /** The commuter dialog's Parking choice starts a claim titled as such. */
    @Test
    public void parkingClaimIsTitledParking() throws Exception {
        ChooserFromHome.chooseRow(home, app.getString(R.string.commuter_benefits));
        ChooserFromHome.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30);
        ListView types = ShadowDialog.getLatestDialog().findViewById(ResourceIds.Jc);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        assertTrue(screen(), screen().contains("Parking Claim"));
    }

    private String screen() {
        StringBuilder text = new StringBuilder();
        ScreenText.collect(home.findViewById(R.id.loggedInNavHost), text);
        return text.toString();
    }

    private static String appSettings(String cookie) {
        try (java.io.InputStream in = com.elrifen.ezreceipts.start.LocalServer.get("/ezr/api/getEmployeeAppSettingsUrl", cookie).getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replaceAll("\\s", "");
        } catch (Exception e) {
            return e.toString();
        }
    }

    private void tapNext() {
        for (View v : home.findViewById(R.id.loggedInNavHost).getTouchables()) {
            if (v instanceof android.widget.TextView && app.getString(R.string.next).contentEquals(((android.widget.TextView) v).getText())) {
                ScreenText.tap(v);
                idle();
                return;
            }
        }
        throw new AssertionError("no Next");
    }

    private static void tapFirstRow(View dialog) throws InterruptedException {
        RecyclerView list = dialog.findViewById(R.id.list);
        ChooserFromHome.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 800, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        }, 30);
        ScreenText.tap(list.getChildAt(0));
        idle();
    }


    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
