/*
 * Checks that changing the sort field on the pick-and-process claim chooser reorders its claims.
 * firstClaim polls the list until it holds exactly two items and its first row's claim number
 * starts with a wanted prefix. The test reads the first row in the initial order, opens the
 * filters screen by tapping the count label, selects service-date sort and applies it from the
 * header's right text. It then expects the other claim first.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.LoginFromStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the pick-and-process claim list (posted date order: the January claim first), alice
 * taps the list's sort label, picks "Service date" on the group and sort screen and applies it; the list
 * comes back from the stand-in newest service date first.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessFiltersTest {

    private LoggedInHostActivity home;

    @Before
    public void signIn() throws Exception {
        ChooserFromHome.allowPickAndProcess("alice");
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    /** The claim number of the list's first row, once the list shows its two claims with the wanted one first. */
    private static String firstClaim(LoggedInHostActivity activity, String wanted) throws InterruptedException {
        // Holds the last first row that was read, so after a timeout the caller's assertion
        // message shows what was seen, or null if no row was bound.
        String first = null;
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.chooser_item_list);
            // Only a list of exactly two items is read, so a partly loaded list is never judged.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) {
                // Scrolling and idling bind row 0; findViewHolderForAdapterPosition returns null
                // for a row that has not been laid out.
                list.scrollToPosition(0);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
                if (row != null) {
                    first = ((TextView) row.itemView.findViewById(R.id.selected_claim_numeber)).getText().toString();
                    // Returns only on a match; otherwise polling goes on, because the list can
                    // still show the old order for a while after the sort is applied.
                    if (first.startsWith(wanted)) return first;
                }
            }
            Thread.sleep(50);
        }
        return first;
    }

    @Test
    public void serviceDateSortReordersTheClaims() throws Exception {
        LoggedInHostActivity activity = ChooserFromHome.choosePickAndProcess(home);
        String first = firstClaim(activity, "BH-20260114-01");
        assertTrue(first, first.startsWith("BH-20260114-01"));
        ScreenText.tap(activity.findViewById(R.id.chooser_count_text));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.obtaRoClaimChooserFiltersFragment, ChooserFromHome.nav(activity).getCurrentDestination().getId());
        View serviceDate = activity.findViewById(R.id.sortFieldServiceDate);
        ScreenText.tap(serviceDate);
        // The filters fragment is the nav host's primary navigation fragment, reached here to get
        // at its header.
        ObtaRoClaimChooserFiltersFragment filters =
                (ObtaRoClaimChooserFiltersFragment) ChooserFromHome.host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        // Tapping the header's right text applies the chosen sort and, as the next assertion
        // checks, returns to the chooser.
        ScreenText.tap(filters.getHeaderLayout().getRightTv());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.obtaRoClaimChooserFragment, ChooserFromHome.nav(activity).getCurrentDestination().getId());

        // Its service date is later than that of the claim listed first before, so it should now
        // come first.
        first = firstClaim(activity, "BH-20260203-07");
        assertTrue(first, first.startsWith("BH-20260203-07"));
    }
}
