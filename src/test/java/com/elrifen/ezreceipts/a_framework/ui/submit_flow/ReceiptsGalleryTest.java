package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.di.AppInjector;
import app.model.SubmitState;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

/**
 * The summary's receipt: alice logs in, taps "Submit a claim" on home and Health care,
 * adds two receipt photos in the add-receipts step (one with the camera, one picked), gives the item's date and amount; on the
 * summary, tapping the receipt image opens the claim's receipts in the gallery (one page each);
 * removing the shown image there takes it out of the claim; without images the gallery closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsGalleryTest {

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

    @Test
    public void summaryReceiptOpensGalleryWhereAnImageIsRemoved() throws Exception {
        ChooserFromHome.chooseRow(home, app.getString(R.string.healthCare));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        SubmitState receipts = AppInjector.tryGetInstance().getInstance(SubmitState.class);
        // The first with the camera (a phone has one: no "No camera app" message), the second picked.
        ScreenText.tap(home.findViewById(R.id.actionButton1));
        idle();
        assertFalse(ScreenText.dialog(), ScreenText.dialog().contains(app.getString(R.string.noCameraApp)));
        takePhoto(home);
        ChooserFromHome.waitFor(() -> receipts.getItems().size() == 1, 60);
        pick(home, "picked_receipt2.jpg");
        ChooserFromHome.waitFor(() -> receipts.getItems().size() == 2, 60);

        // Next, the item's date (the picker's day) and amount, then on to the summary.
        for (View v : home.findViewById(R.id.loggedInNavHost).getTouchables()) {
            if (v instanceof TextView && app.getString(R.string.next).contentEquals(((TextView) v).getText())) v.performClick();
        }
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
        home.findViewById(R.id.dateInput).performClick();
        ChooserFromHome.dialogView(home, R.id.selectDateDialogFragment).findViewById(R.id.confirmButton).performClick();
        idle();
        home.findViewById(R.id.serviceAmountInput).performClick();
        View amount = ChooserFromHome.dialogView(home, R.id.enterAmountDialogFragment);
        ((EditText) amount.findViewById(R.id.input)).setText("23.75");
        amount.findViewById(R.id.submitButton).performClick();
        idle();
        home.findViewById(R.id.saveButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.summary_fragment));

        home.findViewById(R.id.receiptIv).performClick();
        idle();
        Fragment shown = ChooserFromHome.host(home).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof ReceiptsGalleryFragment);
        ReceiptsGalleryFragment gallery = (ReceiptsGalleryFragment) shown;
        assertEquals(2, gallery.getViewBinding().pager.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        ScreenText.collect(gallery.requireView(), text);
        assertTrue(text.toString(), text.toString().contains(String.format(app.getString(R.string.gallery_position_title), 1, 2)));
        // Pinched open, the second finger lifted, the first dragged 10 px on: the page follows it by 10 px.
        assertEquals(10f, pinchThenPan(gallery.requireView().findViewById(R.id.zoomable_image)), 0.01f);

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
        assertEquals(R.id.summary_fragment, ChooserFromHome.nav(home).getCurrentDestination().getId());
    }

    /** The camera app the step started, answered with a photo written where the step asked. */
    private static void takePhoto(LoggedInHostActivity activity) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    private void pick(LoggedInHostActivity activity, String name) throws Exception {
        activity.findViewById(R.id.actionButton2).performClick();
        idle();
        LoggedInGraphHost.pickPhoto(activity, name);
    }

    /** Two fingers at x 100 and 400 spread to 0 and 600, the second lifted, the first moved to 10: how far the image moved. */
    private static float pinchThenPan(ImageView image) {
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 400));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 450));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 600));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 0, 600));
        float[] before = new float[9], after = new float[9];
        image.getImageMatrix().getValues(before);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10));
        image.getImageMatrix().getValues(after);
        return after[android.graphics.Matrix.MTRANS_X] - before[android.graphics.Matrix.MTRANS_X];
    }

    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
