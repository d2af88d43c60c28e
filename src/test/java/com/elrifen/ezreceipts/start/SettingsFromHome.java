package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;

/**
 * From the home screen that the login opens: "Settings" tapped, then a row of the settings hub with
 * a label, as a user taps them.
 */
public final class SettingsFromHome {

    private SettingsFromHome() {
    }

    /** A fresh install, logged in on the login screen, the settings hub opened from home. */
    public static LoggedInHostActivity hub(String username, String password) throws Exception {
        LoggedInHostActivity home = ChooserFromHome.logIn(username, password);
        for (int i = 0; i < 600 && home.findViewById(R.id.settingsButton) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ScreenText.tap(home.findViewById(R.id.settingsButton));
        if (!ChooserFromHome.waitFor(home, R.id.settings_fragment)) throw new AssertionError("no settings hub");
        return home;
    }

    /** The view of the screen the host shows now. */
    public static View screen(LoggedInHostActivity home) {
        Fragment shown = ChooserFromHome.host(home).getChildFragmentManager().getPrimaryNavigationFragment();
        return shown.getView();
    }

    /** Taps the hub's row whose label or subtitle is the text; waits until the destination shows. */
    public static void tapRow(LoggedInHostActivity home, String label, int destination) throws InterruptedException {
        ListView list = screen(home).findViewById(R.id.listView);
        for (int r = 0; r < list.getAdapter().getCount(); r++) {
            View row = list.getAdapter().getView(r, null, list);
            TextView text = row.findViewById(R.id.label);
            TextView subtitle = row.findViewById(R.id.subtitle);
            if (label.equals(text.getText().toString()) || label.equals(subtitle.getText().toString())) {
                ScreenText.tap(ChooserFromHome.shownRow(list, r));
                if (!ChooserFromHome.waitFor(home, destination)) throw new AssertionError("row " + label + " did not open its screen");
                return;
            }
        }
        StringBuilder rows = new StringBuilder();
        ScreenText.collect(list, rows);
        throw new AssertionError("no hub row " + label + " in " + rows);
    }
}
