/*
 * Drives the add-provider path of the commuter claim flow through the real UI, step by step in the
 * order the screens require. Each tap is followed by draining the main looper or by polling with
 * ChooserFromHome.waitFor, so that navigation and dialogs have settled before the next lookup.
 * Device.endProcess after the test tears down the process state the login built.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The provider dialog's "Add provider" icon: carol (commuter) reaches the item-details step of a
 * Transit claim, taps the provider field, then the dialog's add icon; the add-provider dialog
 * (PmbAddNewProviderFragment) refuses a one-letter name with its message and hands a typed name
 * back to the step's provider field.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNewProviderTest {

    @After
    public void endProcess() throws Exception {
        // Runs after each test, whether it passed or failed, so the next test starts from a fresh
        // process.
        Device.endProcess();
    }

    @Test
    public void typedProviderNameComesBackToTheItemStep() throws Exception {
        LoggedInHostActivity home = ChooserFromHome.logIn("carol", "Transit#2026");
        Application app = home.getApplication();
        ChooserFromHome.chooseRow(home, app.getString(R.string.commuter_benefits));
        // The chooser row opens a dialog asynchronously; the wait polls until it exists and is
        // showing before its list is read.
        ChooserFromHome.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30);
        ListView types = ShadowDialog.getLatestDialog().findViewById(ResourceIds.Jc);
        ChooserFromHome.tapItem(types, 0);
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        ScreenText.tap(home.findViewById(R.id.actionButton2));
        idle();
        LoggedInGraphHost.pickPhoto(home, "transit-pass.jpg");
        // The plural text for a count of one; waiting for the counter to read it confirms the
        // picked photo was added.
        String one = app.getResources().getQuantityString(R.plurals.receipts_count, 1, 1);
        ChooserFromHome.waitFor(() -> one.equals(((TextView) home.findViewById(R.id.note2)).getText().toString()), 30);
        // Every visible touchable whose text equals "Next" is tapped, not just the first one
        // found.
        for (View v : home.findViewById(R.id.loggedInNavHost).getTouchables()) {
            if (v instanceof TextView && app.getString(R.string.next).contentEquals(((TextView) v).getText())) ScreenText.tap(v);
        }
        idle();
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));

        ScreenText.tap(home.findViewById(R.id.vendorInput));
        ScreenText.tap(ChooserFromHome.dialogView(home, R.id.selectProviderDialogFragment).findViewById(R.id.iconImage));
        View form = ChooserFromHome.dialogView(home, R.id.pmbAddNewProviderFragment);
        EditText name = form.findViewById(R.id.input);
        // A one-letter name, which the form must refuse.
        name.setText("B");
        ScreenText.tap(form.findViewById(R.id.submitButton));
        idle();
        assertEquals(app.getString(R.string.error_empty_field), ((TextView) form.findViewById(R.id.errorText)).getText().toString());
        // A letter typed into the middle of a full-length name is the one dropped; the name stays.
        String full = "Harbor Bike Share Downtown Transit Pass Office Ltd";
        // The name has 50 characters, so this check pins the vendor-name limit at exactly that
        // length; one more letter would exceed it.
        assertEquals(app.getResources().getInteger(R.integer.max_vendor_name_len), full.length());
        name.setText(full);
        name.setSelection(6);
        // Inserting at index 6 would make the name 51 characters; the next assertions expect the
        // text unchanged and the error line shown.
        name.getText().insert(name.getSelectionEnd(), "s");
        idle();
        assertEquals(full, name.getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.errorText).getVisibility());
        name.setText("Harbor Bike Share");
        ScreenText.tap(form.findViewById(R.id.submitButton));
        // Submitting a valid name closes the form and returns to the item-details step.
        assertTrue(ChooserFromHome.waitFor(home, R.id.serviceDetailsFragment));
        assertEquals("Harbor Bike Share", ((EditText) home.findViewById(R.id.vendorInput)).getText().toString());
    }


    private static void idle() {
        // Drains only the tasks already queued on the main looper; it does not wait for background
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
