package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.di.AppInjector;
import app.model.SubmitState;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 26, the summary's receipt: alice adds two receipt photos in the add-receipts step; on the
 * summary, tapping the receipt image opens the claim's receipts in the gallery (one page each);
 * removing the shown image there takes it out of the claim; without images the gallery closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsGalleryTest {

    private Application app;

    @Before
    public void logIn() throws Exception {
        app = LoginFromStart.onFreshInstall("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void summaryReceiptOpensGalleryWhereAnImageIsRemoved() throws Exception {
        LoggedInGraphHost chooser = LoggedInGraphHost.chooseClaimType(0);
        waitFor(() -> chooser.host.getNavController().getCurrentDestination().getId() == R.id.addReceiptsFragment);
        SubmitState receipts = AppInjector.tryGetInstance().getInstance(SubmitState.class);
        pick(chooser, "picked_receipt1.jpg");
        waitFor(() -> receipts.getItems().size() == 1);
        pick(chooser, "picked_receipt2.jpg");
        waitFor(() -> receipts.getItems().size() == 2);

        FragmentActivity summary = (FragmentActivity) Device.open(LoggedInHostActivity.class, new Intent().putExtra("isNavigateToSummary", true)).get();
        idle();
        summary.findViewById(R.id.receiptIv).performClick();
        idle();
        Fragment shown = host(summary).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof ReceiptsGalleryFragment);
        ReceiptsGalleryFragment gallery = (ReceiptsGalleryFragment) shown;
        assertEquals(2, gallery.getViewBinding().pager.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        ScreenText.collect(gallery.requireView(), text);
        assertTrue(text.toString(), text.toString().contains(String.format(app.getString(R.string.gallery_position_title), 1, 2)));

        // The header's right button asks to remove the shown image; confirmed, it leaves the claim.
        String first = (String) receipts.getItems().get(0);
        gallery.getHeaderLayout().getRightTv().performClick();
        idle();
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains(app.getString(R.string.delete_image_title)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, receipts.getItems().size());
        assertTrue(!receipts.getItems().contains(first));
        assertEquals(1, gallery.getViewBinding().pager.getAdapter().getItemCount());

        // Removing the last one as well closes the gallery: back on the summary, with no receipts.
        gallery.getHeaderLayout().getRightTv().performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(receipts.getItems().isEmpty());
        assertEquals(R.id.summary_fragment, host(summary).getNavController().getCurrentDestination().getId());
    }

    private void pick(LoggedInGraphHost activity, String name) throws Exception {
        activity.findViewById(R.id.actionButton2).performClick();
        idle();
        LoggedInGraphHost.pickPhoto(activity, name);
    }

    private static NavHostFragment host(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) {
                return (NavHostFragment) f;
            }
        }
        throw new AssertionError("no navigation host");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
