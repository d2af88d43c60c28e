package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertEquals;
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
 * the profile row opens the contact information, filled from the backend stand-in.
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
}
