package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.profile_preferences.ProfileHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contact information screen (opened from settings, the profile and preferences hub
 * and its profile row) shows alice's
 * address, phone and e-mail from the backend stand-in; an empty street, a short phone and an
 * invalid e-mail are refused with the form's own messages; a valid change, once confirmed, is
 * stored by the stand-in and shows again after the app starts anew and alice logs in again on the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    /**
     * Logs alice in on the login screen, opens settings from home, the profile and preferences hub
     * and its profile row, and waits (running the main queue) until the form shows.
     */
    private static LoggedInHostActivity open() throws InterruptedException {
        LoggedInHostActivity activity = ProfileHub.open("alice", "Receipts#2026");
        ProfileHub.tap(activity, activity.getString(R.string.profile));
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View form = activity.findViewById(R.id.scroll_view);
            if (form != null && form.getVisibility() == View.VISIBLE) return activity;
            Thread.sleep(50);
        }
        throw new AssertionError("the contact information did not show");
    }

    private static String text(LoggedInHostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(LoggedInHostActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps save and answers the dialog that shows: its message, and the dialog closed. */
    private static String saveAndReadDialog(LoggedInHostActivity activity) {
        activity.findViewById(R.id.btn_save_changes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void contactIsCheckedSavedAndReadBack() throws Exception {
        LoggedInHostActivity activity = open();
        assertEquals("12 Harbor Street", text(activity, R.id.mailing_address_first_line));
        assertEquals("(503) 555-0142", text(activity, R.id.phone));
        assertEquals("alice.martin@example.com", text(activity, R.id.email_1));
        assertEquals("Oregon", text(activity, R.id.state));
        assertEquals("United States", text(activity, R.id.country));

        type(activity, R.id.mailing_address_first_line, "");
        assertEquals(activity.getString(R.string.contact_required_message, "Street address"), saveAndReadDialog(activity));
        type(activity, R.id.mailing_address_first_line, "48 Lighthouse Road");

        type(activity, R.id.phone, "50355");
        assertEquals(activity.getString(R.string.invalid_phone_message), saveAndReadDialog(activity));
        type(activity, R.id.phone, "5035550199");
        assertEquals("(503) 555-0199", text(activity, R.id.phone));

        type(activity, R.id.email_1, "alice.example.com");
        type(activity, R.id.confirm_email_1, "alice.example.com");
        assertEquals(activity.getString(R.string.error_enter_valid_email), saveAndReadDialog(activity));
        type(activity, R.id.email_1, "alice@harbor.example");
        type(activity, R.id.confirm_email_1, "alice@harbor.example");
        type(activity, R.id.first_time_user_city, "Salem");
        type(activity, R.id.zip_code, "97301");

        activity.findViewById(R.id.btn_save_changes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_contact_title), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 600 && activity.findViewById(R.id.btn_discard_changes).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Saved: the edited copy equals the saved one again, so there is nothing to cancel.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_discard_changes).getVisibility());

        // The app starts anew (the install's prefs kept), alice logs in again and opens the screen.
        Device.restartProcess();
        RuntimeEnvironment.getApplication().onCreate();
        LoggedInHostActivity again = open();
        assertEquals("48 Lighthouse Road", text(again, R.id.mailing_address_first_line));
        assertEquals("Salem", text(again, R.id.first_time_user_city));
        assertEquals("97301", text(again, R.id.zip_code));
        assertEquals("(503) 555-0199", text(again, R.id.phone));
        assertEquals("alice@harbor.example", text(again, R.id.email_1));
    }
}
