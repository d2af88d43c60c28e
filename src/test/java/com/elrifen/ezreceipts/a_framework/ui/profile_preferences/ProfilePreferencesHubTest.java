package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.NotificationSettingsActivity;
import com.elrifen.ezreceipts.ui.activity.pp.EmailOptionsActivity;
import com.elrifen.ezreceipts.ui.activity.pp.ReimbursementMethodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 40: after alice logs in on the login screen, the profile and preferences hub (the logged-in
 * graph's profilePreferencesFragment) lists its rows; the push row opens the notification settings;
 * the profile row opens the contact information, filled from the backend stand-in. The activities
 * the settings-branch profile screen starts show the same screens with alice's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreferencesHubTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static View row(LoggedInGraphHost activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        LoggedInGraphHost activity = Robolectric.buildActivity(LoggedInGraphHost.class,
                LoggedInGraphHost.at(R.id.profilePreferencesFragment)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.profile), label(row(activity, 0)));
        assertEquals(activity.getString(R.string.text_messages), label(row(activity, 4)));
        assertEquals(activity.getString(R.string.email), label(row(activity, 5)));

        assertEquals(activity.getString(R.string.push_notifications), label(row(activity, 3)));
        row(activity, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.notificationsSettingsFragment, activity.host.getNavController().getCurrentDestination().getId());
        activity.host.getNavController().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.contactInfoFragment, activity.host.getNavController().getCurrentDestination().getId());
        for (int i = 0; i < 600 && activity.findViewById(R.id.scroll_view).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("12 Harbor Street",
                ((TextView) activity.findViewById(R.id.mailing_address_first_line)).getText().toString());
    }

    /** Waits until the activity's window shows text (the screen's data came from the stand-in). */
    private static String shows(Class<? extends android.app.Activity> type, String text) throws InterruptedException {
        android.app.Activity activity = Robolectric.buildActivity(type).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 1200 && shown.indexOf(text) < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown.setLength(0);
            ScreenText.collect(activity.getWindow().getDecorView(), shown);
        }
        return shown.toString();
    }

    @Test
    public void settingsBranchActivitiesShowTheirScreens() throws Exception {
        String email = shows(EmailOptionsActivity.class, "Monthly balance e-mails");
        assertTrue(email, email.contains("Monthly balance e-mails"));
        String push = shows(NotificationSettingsActivity.class, "Payment sent");
        assertTrue(push, push.contains("Payment sent"));
        String bank = shows(ReimbursementMethodActivity.class, "First Harbor Bank");
        assertTrue(bank, bank.contains("First Harbor Bank"));
    }
}
