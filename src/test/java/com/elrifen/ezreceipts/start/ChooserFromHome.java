package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * From the home screen that the login opens: "Submit a claim" tapped, then the claim-type chooser's
 * row with a label (as a user taps it), in the app's own logged-in host.
 */
public final class ChooserFromHome {

    private ChooserFromHome() {
    }

    /**
     * The stand-in's profile of the user offers pick and process (obtaRoAllowed, the chooser's
     * pick-and-process row); the data file leaves it off, as the other chooser tests count the rows.
     */
    public static void allowPickAndProcess(String username) throws Exception {
        backend.Accounts.User user = LocalServer.start().accounts.find(username);
        if (!user.get("claimTypes").contains("obtaRoAllowed")) user.set("claimTypes", user.get("claimTypes") + ",obtaRoAllowed");
    }

    /** A fresh install, logged in on the login screen; the home screen the login started. */
    public static LoggedInHostActivity logIn(String username, String password) throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        return home(LoginFromStart.logInOnLoginScreen(username, password));
    }

    /** The logged-in host the login started. */
    public static LoggedInHostActivity home(Intent started) {
        LoggedInHostActivity home = Robolectric.buildActivity(LoggedInHostActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The host's navigation (its logged-in graph). */
    public static NavHostFragment host(FragmentActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loggedInNavHost);
    }

    public static NavController nav(FragmentActivity activity) {
        return host(activity).getNavController();
    }

    /** Taps "Submit a claim" on home, then the chooser's row whose label starts with the text. */
    public static LoggedInHostActivity chooseRow(LoggedInHostActivity home, String label) throws InterruptedException {
        for (int i = 0; i < 600 && home.findViewById(R.id.submitClaimButton) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ScreenText.tap(home.findViewById(R.id.submitClaimButton));
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = home.findViewById(R.id.list_view);
            // The rows below the fold are scrolled into view, as the user scrolls to them.
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                list.setSelection(i % list.getAdapter().getCount());
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int r = 0; list != null && r < list.getChildCount(); r++) {
                View row = list.getChildAt(r);
                TextView text = row.findViewById(R.id.label);
                if (text != null && text.getText().toString().startsWith(label)) {
                    ScreenText.tap(row);
                    shadowOf(Looper.getMainLooper()).idle();
                    return home;
                }
            }
            Thread.sleep(20);
        }
        StringBuilder rows = new StringBuilder();
        ScreenText.collect(home.findViewById(R.id.list_view), rows);
        throw new AssertionError("no chooser row " + label + " in " + rows);
    }

    /** The list's row at the position as it shows, scrolled into view as a user scrolls to it. */
    public static View shownRow(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the list's row at the position as a user does: scrolled into view, shown and enabled. */
    public static boolean tapItem(ListView list, int position) {
        View row = shownRow(list, position);
        if (row == null || !row.isShown() || !row.isEnabled() || !list.isEnabled() || !list.getAdapter().isEnabled(position)) {
            throw new AssertionError("a user cannot tap row " + position + " of " + list);
        }
        return list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The chooser's pick-and-process row tapped. */
    public static LoggedInHostActivity choosePickAndProcess(LoggedInHostActivity home) throws InterruptedException {
        return chooseRow(home, home.getString(R.string.policyOption));
    }

    /** Waits, running the main looper, until the destination shows (up to a minute). */
    public static boolean waitFor(FragmentActivity activity, int destination) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (nav(activity).getCurrentDestination() != null && nav(activity).getCurrentDestination().getId() == destination) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper until the condition holds (for up to the given seconds), then asserts it. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** The view of the dialog destination, once it shows. */
    public static View dialogView(FragmentActivity activity, int destination) throws InterruptedException {
        org.junit.Assert.assertTrue(waitFor(activity, destination));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.isAdded() && !f.isRemoving()) return f.getView();
        }
        throw new AssertionError("no dialog shown");
    }
}
