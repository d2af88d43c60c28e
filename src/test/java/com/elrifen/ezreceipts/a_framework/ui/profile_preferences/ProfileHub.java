package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.LoginFromStart;

/**
 * From the home screen that the login opens: "Settings", then the settings row that leads to the
 * profile and preferences hub, as a user taps them, in the app's own logged-in host.
 */
public final class ProfileHub {

    private ProfileHub() {
    }

    /** Logs the user in on the login screen and opens the hub from home. */
    public static LoggedInHostActivity open(String username, String password) throws InterruptedException {
        LoggedInHostActivity home = ChooserFromHome.home(LoginFromStart.logInOnLoginScreen(username, password));
        for (int i = 0; i < 600 && home.findViewById(R.id.settingsButton) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        home.findViewById(R.id.settingsButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.settings_fragment));
        tap(home, home.getString(R.string.settings_terms));
        assertTrue(ChooserFromHome.waitFor(home, R.id.profilePreferencesFragment));
        return home;
    }

    /** Taps the row of the screen's list whose label is the text. */
    public static void tap(Activity activity, String label) {
        ListView list = activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.label);
            if (text != null && label.contentEquals(text.getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
