/*
 * Drives the hold-my-receipts flow through the real screens of the logged-in host and checks each
 * outcome twice, once on screen and once in ClaimStore. The test leans on toPreview to go from
 * home to the receipts preview with one photo, and calls it again after the first hold so the
 * duplicate case starts from the same state. It polls the main looper through idle and waitFor
 * because the holds go over the network and the result arrives later. Each test gets a fresh
 * activity and app from the @Before login, and endProcess tears the process down afterwards.
 */
package com.elrifen.ezreceipts.a_framework.ui.hmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.ClaimStore;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Alice logs in, taps "Submit a claim" on home and "Hold my receipts", takes a photo of a
 * receipt (Next then shows) and goes on to the preview with the header's right button (it shows
 * its word and icon), where a hold without a description is refused; with one the receipt is held
 * on the server (the stand-in keeps it with its image), the app's result shows and closing it
 * returns home. A second receipt with the same description is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldMyReceiptTest {

    private Application app;
    private LoggedInHostActivity activity;

    @Before
    public void logIn() throws Exception {
        activity = ChooserFromHome.logIn("alice", "Receipts#2026");
        app = activity.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void heldReceiptIsStoredAndListed() throws Exception {
        // Ends on the preview with exactly one photo taken, which the next asserts rely on.
        toPreview(activity);

        ViewGroup receipts = activity.findViewById(R.id.hmr_receipts_list);
        // One row per taken photo, so one row here; its text is the image's file name.
        assertEquals(1, receipts.getChildCount());
        assertTrue(((TextView) receipts.getChildAt(0)).getText().toString().endsWith(".jpg"));
        TextView hold = activity.findViewById(R.id.hmr_hold_btn);
        assertEquals(app.getString(R.string.hmr_submit_single), hold.getText().toString());
        // Records already stored for alice are counted first, so later checks use the difference
        // and do not depend on the seeded number.
        int before = ClaimStore.list("alice").size();
        ScreenText.tap(hold);
        // The click's work is posted, so the looper must run before the error's visibility is
        // read. The later before + 1 check also shows that this refused tap stored nothing.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hmr_description_error).getVisibility());

        ((EditText) activity.findViewById(R.id.hmrEnterDescriptionEt)).setText("Pharmacy receipt for April");
        ScreenText.tap(hold);
        String title = app.getString(R.string.submit_success_title_receipt);
        // The hold goes to the server, so a single idle is not enough; waitFor polls for up to
        // about 15 s until the result dialog's title shows.
        waitFor(() -> ScreenText.dialog().contains(title));
        List<ClaimStore.Record> stored = ClaimStore.list("alice");
        assertEquals(before + 1, stored.size());
        // The held record is taken as the last entry that ClaimStore.list returns.
        ClaimStore.Record held = stored.get(stored.size() - 1);
        assertEquals("HMR", held.type);
        assertEquals("Pharmacy receipt for April", held.description);
        assertEquals(1, held.images.size());
        assertEquals(View.GONE, activity.findViewById(R.id.hmr_description_error).getVisibility());

        Dialog result = ShadowDialog.getLatestDialog();
        // Closing the result dialog with its positive button is what returns to the home
        // destination.
        ScreenText.tap(((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ChooserFromHome.nav(activity).getCurrentDestination().getId() == R.id.defaultLoggedInDestination);

        // A second receipt with the same description is refused.
        toPreview(activity);
        ((EditText) activity.findViewById(R.id.hmrEnterDescriptionEt)).setText("Pharmacy receipt for April");
        ScreenText.tap(activity.findViewById(R.id.hmr_hold_btn));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hmr_description_error).getVisibility());
        // The count is still before + 1, so the refused duplicate added no record.
        assertEquals(before + 1, ClaimStore.list("alice").size());

    }

    /** From home: Submit a claim, hold my receipts, a photo taken, on to the preview. */
    private void toPreview(LoggedInHostActivity activity) throws Exception {
        ChooserFromHome.chooseRow(activity, app.getString(R.string.holdMyReceipts));
        waitFor(() -> ChooserFromHome.nav(activity).getCurrentDestination().getId() == R.id.hmrGetSignatureOrReceiptFragment);
        idle();

        // Take a photo: the option's instructions first, the camera once they are closed.
        RecyclerView options = activity.findViewById(R.id.rv_buttons);
        // Without a measure and a layout pass the RecyclerView may have bound no rows, and
        // findText would not find the option.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        ScreenText.tap(ScreenText.findText(options, app.getString(R.string.take_photo_of_receipt)));
        idle();
        // The positive button of the instructions dialog is what starts the camera.
        ScreenText.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        // The camera is started for a result; null here means no camera was started.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the camera was opened", camera);
        Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // A 40 by 60 bitmap is returned under the "data" extra with RESULT_OK, as a camera
        // thumbnail would be.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_btn).getVisibility());
        // The header lies outside the options list, so the search starts from the root view.
        TextView toPreview = header(options.getRootView()).getRightTv();
        assertEquals(app.getString(R.string.receipts), toPreview.getText().toString());
        // Index 2 of the relative compound drawables is the end drawable, which is the button's
        // icon.
        assertNotNull(toPreview.getCompoundDrawablesRelative()[2]);
        ScreenText.tap(toPreview);
        waitFor(() -> ChooserFromHome.nav(activity).getCurrentDestination().getId() == R.id.hmrEnterReceiptsPreviewFragment);
        idle();
    }

    /**
     * Depth-first search that returns the first HeaderLinearLayout found in pre-order, or null
     * when the tree holds none.
     */
    private static HeaderLinearLayout header(View view) {
        if (view instanceof HeaderLinearLayout) {
            return (HeaderLinearLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HeaderLinearLayout found = header(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round runs the looper and then sleeps 50 ms. After 300 rounds, about 15 s, the
        // condition is checked once more, and the assert fails if it is still false.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
