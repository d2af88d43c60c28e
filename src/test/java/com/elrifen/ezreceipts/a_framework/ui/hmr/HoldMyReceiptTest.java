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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjector;
import app.repository.ToggleHolder;
import backend.ClaimStore;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui.MyHeldHsaListActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 31 and 32: alice logs in, chooses "Hold my receipts", takes a photo of a receipt and goes on
 * to the preview, where a hold without a description is refused; with one the receipt is held on
 * the server (the stand-in keeps it with its image), the app's result shows and closing it returns
 * home; her held HSA receipts list then shows it. A second receipt with the same description is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldMyReceiptTest {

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
    public void heldReceiptIsStoredAndListed() throws Exception {
        LoggedInGraphHost activity = Robolectric.buildActivity(LoggedInGraphHost.class, LoggedInGraphHost.at(R.id.torsaBexChooser)).setup().get();
        idle();
        toPreview(activity);

        ViewGroup receipts = activity.findViewById(R.id.hmr_receipts_list);
        assertEquals(1, receipts.getChildCount());
        assertTrue(((TextView) receipts.getChildAt(0)).getText().toString().endsWith(".jpg"));
        TextView hold = activity.findViewById(R.id.hmr_hold_btn);
        assertEquals(app.getString(R.string.hmr_submit_single), hold.getText().toString());
        int before = ClaimStore.list("alice").size();
        hold.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hmr_description_error).getVisibility());

        ((EditText) activity.findViewById(R.id.hmrEnterDescriptionEt)).setText("Pharmacy receipt for April");
        hold.performClick();
        String title = app.getString(R.string.submit_success_title_receipt);
        waitFor(() -> ScreenText.dialog().contains(title));
        List<ClaimStore.Record> stored = ClaimStore.list("alice");
        assertEquals(before + 1, stored.size());
        ClaimStore.Record held = stored.get(stored.size() - 1);
        assertEquals("HMR", held.type);
        assertEquals("Pharmacy receipt for April", held.description);
        assertEquals(1, held.images.size());
        assertEquals(View.GONE, activity.findViewById(R.id.hmr_description_error).getVisibility());

        Dialog result = ShadowDialog.getLatestDialog();
        ((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.host.getNavController().getCurrentDestination().getId() == R.id.defaultLoggedInDestination);

        // A second receipt with the same description is refused.
        activity.host.getNavController().navigate(R.id.torsaBexChooser);
        idle();
        toPreview(activity);
        ((EditText) activity.findViewById(R.id.hmrEnterDescriptionEt)).setText("Pharmacy receipt for April");
        activity.findViewById(R.id.hmr_hold_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hmr_description_error).getVisibility());
        assertEquals(before + 1, ClaimStore.list("alice").size());

        // My held HSA receipts: the new one is listed, most recently saved first.
        AppInjector.tryGetInstance().getInstance(ToggleHolder.class).setToggled(false);
        MyHeldHsaListActivity list = Device.open(MyHeldHsaListActivity.class, new Intent(app, MyHeldHsaListActivity.class)).get();
        ViewGroup rows = list.findViewById(R.id.held_hsa_list);
        waitFor(() -> rows.getChildCount() >= 3);
        String first = ((TextView) rows.getChildAt(0)).getText().toString();
        assertTrue(first, first.startsWith("Pharmacy receipt for April"));
    }

    /** From the chooser: hold my receipts, a photo taken, on to the preview. */
    private void toPreview(LoggedInGraphHost activity) throws Exception {
        ListView chooser = activity.findViewById(R.id.list_view);
        chooser.getAdapter().getView(4, null, chooser).performClick();
        waitFor(() -> activity.host.getNavController().getCurrentDestination().getId() == R.id.hmrGetSignatureOrReceiptFragment);
        idle();

        // Take a photo: the option's instructions first, the camera once they are closed.
        RecyclerView options = activity.findViewById(R.id.rv_buttons);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        findText(options, app.getString(R.string.take_photo_of_receipt)).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the camera was opened", camera);
        Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        header(options.getRootView()).getRightTv().performClick();
        waitFor(() -> activity.host.getNavController().getCurrentDestination().getId() == R.id.hmrEnterReceiptsPreviewFragment);
        idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
