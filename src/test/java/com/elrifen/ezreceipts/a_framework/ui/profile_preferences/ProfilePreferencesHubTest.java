package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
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
 * Job 40: alice logs in on the login screen and opens settings from home, then the profile and
 * preferences hub from its row; the hub lists its rows (each row's screen is driven by that screen's
 * test, through the hub).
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
        Device.endProcess();
    }

    @Test
    public void hubListsItsRows() throws Exception {
        LoggedInHostActivity activity = ProfileHub.open("alice", "Receipts#2026");
        StringBuilder rows = new StringBuilder();
        ListView list = activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScreenText.collect(list.getAdapter().getView(i, null, list), rows);
        }
        for (int id : new int[] {R.string.profile, R.string.preferences, R.string.security,
                R.string.push_notifications, R.string.text_messages, R.string.email}) {
            assertTrue(rows.toString(), rows.toString().contains(activity.getString(id)));
        }
    }
}
