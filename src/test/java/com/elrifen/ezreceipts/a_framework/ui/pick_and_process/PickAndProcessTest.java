package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjector;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickandprocessusecases.RolloverClaimsUseCase;
import repository.CurrentSessionRepository;

/**
 * Alice, logged in, taps "Submit a claim" on home and the chooser's "Pick and process"; the
 * pick-and-process claim list shows her two rollover claims from the backend stand-in; ticking one
 * makes it the selection the flow goes on with; hiding it stores it as hidden on the stand-in, and
 * on the hidden claims screen ticking it and the button unhides it on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessTest {

    private LoggedInHostActivity home;

    @Before
    public void logIn() throws Exception {
        ChooserFromHome.allowPickAndProcess("alice");
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void waitFor(LoggedInHostActivity activity, int destination) throws InterruptedException {
        for (int i = 0; i < 600 && ChooserFromHome.nav(activity).getCurrentDestination().getId() != destination; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(destination, ChooserFromHome.nav(activity).getCurrentDestination().getId());
    }

    /** The row of the list at the position, scrolled into view as the user would. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rolloverClaimIsPicked() throws Exception {
        LoggedInHostActivity activity = ChooserFromHome.choosePickAndProcess(home);
        waitFor(activity, R.id.obtaRoClaimChooserFragment);

        RecyclerView list = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.chooser_item_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2) break;
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertTrue(text(second, R.id.selected_claim_numeber), text(second, R.id.selected_claim_numeber).startsWith("BH-20260203-07"));
        View first = row(list, 0);
        assertEquals("BH-20260114-01 Jan 14, 2026", text(first, R.id.selected_claim_numeber));
        assertEquals("Blue Harbor Health", text(first, R.id.claim_status));

        ScreenText.tap(first.findViewById(R.id.selected_claim_pick_and_process_checkbox));
        shadowOf(Looper.getMainLooper()).idle();
        RolloverClaimsUseCase useCase = AppInjector.tryGetInstance().getInstance(RolloverClaimsUseCase.class);
        List<Long> picked = useCase.selectedClaimIds();
        assertEquals(1, picked.size());
        assertEquals("BH-20260114-01", useCase.getSelectedRolloverClaims().get(0).getReferenceNumber());

        // With a claim ticked the list offers its two buttons; the second hides the ticked claims:
        // the stand-in stores the claim as hidden and the list comes back with the other one only.
        View hide = activity.findViewById(R.id.chooser_secondary_button);
        assertEquals(View.VISIBLE, hide.getVisibility());
        ScreenText.tap(hide);
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.selected_claim_numeber).startsWith("BH-20260203-07"));
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        HttpsURLConnection c = LocalServer.get("/ezr/api/getPnpRolloverClaimHeadersHidden?pageNumber=1&recordsPerPage=25", cookie);
        String hidden;
        try (InputStream in = c.getInputStream()) {
            hidden = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(hidden, hidden.contains("\"claimNumber\":\"BH-20260114-01\""));
        assertTrue(hidden, !hidden.contains("BH-20260203-07"));

        // With nothing ticked the list's header counts the hidden claims and opens them; ticking the
        // hidden claim and taking the button shows it in the list again (the stand-in unhides it).
        ScreenText.tap(activity.findViewById(R.id.chooser_header_container));
        waitFor(activity, R.id.obtaRoHiddenClaimsFragment);
        RecyclerView hiddenList = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            hiddenList = activity.findViewById(R.id.claims_list);
            if (hiddenList != null && hiddenList.getAdapter() != null && hiddenList.getAdapter().getItemCount() >= 1) break;
            Thread.sleep(50);
        }
        View hiddenRow = row(hiddenList, 0);
        assertTrue(text(hiddenRow, R.id.selected_claim_numeber).startsWith("BH-20260114-01"));
        ScreenText.tap(hiddenRow.findViewById(R.id.selected_claim_pick_and_process_checkbox));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View unhide = activity.findViewById(R.id.claims_action_button);
        assertEquals(View.VISIBLE, unhide.getVisibility());
        ScreenText.tap(unhide);
        // The stand-in unhides it (going back to the list afterwards is the host's back navigation).
        for (int i = 0; i < 600 && hidden.contains("BH-20260114-01"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            c = LocalServer.get("/ezr/api/getPnpRolloverClaimHeadersHidden?pageNumber=1&recordsPerPage=25", cookie);
            try (InputStream in = c.getInputStream()) {
                hidden = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(hidden, !hidden.contains("BH-20260114-01"));
    }
}
