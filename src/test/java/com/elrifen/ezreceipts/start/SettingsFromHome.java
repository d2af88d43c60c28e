package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/**
 * From the home screen that the login opens: "Settings" tapped, then a row of the settings hub with
 * a label, as a user taps them.
 */
public final class SettingsFromHome {

    private SettingsFromHome() {
    }

    /** A fresh install, logged in on the login screen, the settings hub opened from home. */
    public static LoggedInHostActivity hub(String username, String password) throws Exception {
        return hub(ChooserFromHome.logIn(username, password));
    }

    /** The settings hub opened from home. */
    public static LoggedInHostActivity hub(LoggedInHostActivity home) throws Exception {
        for (int i = 0; i < 600 && (home.findViewById(R.id.settingsButton) == null || !home.findViewById(R.id.settingsButton).isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ScreenText.tap(home.findViewById(R.id.settingsButton));
        if (!ChooserFromHome.waitFor(home, R.id.settings_fragment)) throw new AssertionError("no settings hub");
        return home;
    }

    /** "Log out" tapped on the hub opened from home and confirmed; the login screen it starts. */
    public static Intent logOut(LoggedInHostActivity home) throws Exception {
        // The button is the hub list's footer, which the host does not lay out (never "shown"): as
        // SettingsHubLogoutTest, it is tapped when enabled.
        View logout = screen(hub(home)).findViewById(R.id.logout_btn);
        org.junit.Assert.assertTrue(logout.isEnabled());
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenText.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = LoginFromStart.nextStarted(home, Duration.ofSeconds(30));
        org.junit.Assert.assertEquals(LoginHostActivity.class.getName(), login.getComponent().getClassName());
        return login;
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
