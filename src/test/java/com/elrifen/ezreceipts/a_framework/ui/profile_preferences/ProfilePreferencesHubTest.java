/*
 * Checks the profile and preferences hub as a logged-in user reaches it: its list holds the
 * expected row labels, Call asks to dial the service number, and Security starts the
 * change-password screen. The two saves on that screen are judged by the password stored on the
 * local server. Each test logs in through ProfileHub.open, and teardown puts the stored password
 * back so that a test run after the change can still log in.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.ChangePasswordHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alice logs in on the login screen and opens settings from home, then the profile and
 * preferences hub from its row; the hub lists its rows (each row's screen is driven by that screen's
 * test, through the hub) and "Call" dials her client's service number. The password change while logged in: the
 * hub's "Security" opens the change-password screen; a wrong current password is refused by the
 * stand-in, the right one changes the password there.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreferencesHubTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        // Runs even when securityChangesThePassword fails midway, so the account is reset either
        // way. start() is called here for the server it returns, whose account store is edited
        // directly.
        LocalServer.start().accounts.find("alice").set("password", "Receipts#2026");
        Device.endProcess();
    }

    @Test
    public void hubListsItsRows() throws Exception {
        LoggedInHostActivity activity = ProfileHub.open("alice", "Receipts#2026");
        StringBuilder rows = new StringBuilder();
        ListView list = activity.findViewById(R.id.listView);
        // getView with a null convertView builds every row from the adapter, including rows the
        // list has not laid out. Each row's text goes into one buffer, which the failure message
        // prints.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScreenText.collect(list.getAdapter().getView(i, null, list), rows);
        }
        for (int id : new int[] {R.string.profile, R.string.preferences, R.string.security,
                R.string.push_notifications, R.string.text_messages, R.string.email}) {
            assertTrue(rows.toString(), rows.toString().contains(activity.getString(id)));
        }

        ProfileHub.tap(activity, activity.getString(R.string.call));
        // Robolectric records the started intent instead of running it, so the dial request is
        // checked by its action and data without any dialer.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:800-555-0100", dial.getDataString());
    }

    @Test
    public void securityChangesThePassword() throws Exception {
        LoggedInHostActivity hub = ProfileHub.open("alice", "Receipts#2026");
        ProfileHub.tap(hub, hub.getString(R.string.security));
        // Security leaves the logged-in host for another activity; the recorded intent is handed
        // to Device.open so the screen starts with the same intent the hub sent.
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChangePasswordHostActivity.class.getName(), started.getComponent().getClassName());
        ChangePasswordHostActivity screen = Device.open(ChangePasswordHostActivity.class, started).get();
        TextView rules = screen.findViewById(R.id.changePasswordHeaderText);
        // The rules text showing is taken as the sign that the screen has loaded before the first
        // save.
        ChooserFromHome.waitFor(() -> rules.getText().toString().contains("At least 8 characters"), 30);

        save(screen, "Wrong#2026", "Meadow#2027");
        ChooserFromHome.waitFor(() -> ScreenText.dialog().contains("The current password is not correct."), 30);
        assertEquals("Receipts#2026", LocalServer.start().accounts.find("alice").get("password"));
        // The refusal dialog is dismissed before the second attempt, which is then waited on by
        // its own title text.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        save(screen, "Receipts#2026", "Meadow#2027");
        ChooserFromHome.waitFor(() -> ScreenText.dialog().contains(screen.getString(R.string.changePasswordDialogTitle)), 30);
        assertEquals("Meadow#2027", LocalServer.start().accounts.find("alice").get("password"));
    }

    /**
     * Puts the new password into both the new and confirm fields, so the two attempts differ only
     * in the current password.
     */
    private static void save(ChangePasswordHostActivity screen, String current, String newPassword) {
        ((TextView) screen.findViewById(R.id.currentPasswordInput)).setText(current);
        ((TextView) screen.findViewById(R.id.newPasswordInput)).setText(newPassword);
        ((TextView) screen.findViewById(R.id.confirmPasswordInput)).setText(newPassword);
        screen.findViewById(R.id.changePasswordSaveButton).performClick();
    }
}
