package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * After alice's login, "View all claims" on home opens claims and activity, filled from
 * LocalServer by pages of 25 (her 28 claims: "Show 3 more" brings the oldest), then narrowed on the
 * filter screen to health care claims (an empty list and a failed load: ClaimsAndActivityMessagesTest).
 * At a phone's width (text measured as drawn), each row's status reads in full.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-port-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class ClaimsAndActivityTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void showMoreAndFilterFromHome() throws Exception {
        ClaimsAndActivity all = fromHome(ChooserFromHome.logIn("alice", "Receipts#2026"));
        String text = listText(all, "Show 3 more");
        assertTrue(text, text.contains("Show 3 more"));
        assertTrue(text, text.contains("Bright Smile Dental"));
        assertTrue(text, !text.contains("Harbor Physical Therapy"));

        ListView list = all.findViewById(R.id.claims_list);
        // Each row's status reads in full at phone width (the claim needing a receipt says so), with no checkbox.
        assertTrue(text, text.contains("Need Receipt / Pending") && text.contains("Approved / Direct Deposit"));
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            TextView status = row.findViewById(R.id.status);
            if (status == null || status.getVisibility() != View.VISIBLE) continue;
            row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, list.getWidth(), row.getMeasuredHeight());
            assertEquals(View.GONE, row.findViewById(R.id.checkBox).getVisibility());
            assertEquals(status.getText().toString(), 0, status.getLayout().getEllipsisCount(status.getLayout().getLineCount() - 1));
        }
        ScreenText.tap(ChooserFromHome.shownRow(list, list.getAdapter().getCount() - 1).findViewById(R.id.showMoreButton));
        text = listText(all, "Harbor Physical Therapy");
        assertTrue(text, text.contains("Harbor Physical Therapy"));
        assertEquals(28, list.getAdapter().getCount());

        ScreenText.tap(all.findViewById(R.id.edit_filter_button));
        EditFilterActivity filter = Device.open(EditFilterActivity.class, shadowOf(all).getNextStartedActivity()).get();
        ScreenText.tap(filter.findViewById(R.id.healthCareRadio));
        ScreenText.tap(filter.findViewById(R.id.allClaimsRadio));
        ScreenText.tap(filter.headerLayout.getBottomRightTv());

        ClaimsAndActivity filtered = Device.open(ClaimsAndActivity.class, shadowOf(filter).getNextStartedActivity()).get();
        String healthCareClaims = listText(filtered, "Bright Smile Dental");
        assertTrue(healthCareClaims, !healthCareClaims.contains("Little Oaks Daycare"));
        assertTrue(healthCareClaims, healthCareClaims.contains("Clear View Optics"));
    }

    /** "View all claims" tapped on home; the claims screen it starts. */
    public static ClaimsAndActivity fromHome(LoggedInHostActivity home) throws Exception {
        ScreenText.tap(home.findViewById(R.id.viewAllClaimsButton));
        return Device.open(ClaimsAndActivity.class, LoginFromStart.nextStarted(home, Duration.ofSeconds(30))).get();
    }

    /**
     * After a sign-in, on the home screen it started: home's recent claims load from the stand-in
     * (its claims are older than the 60 days home shows: "no recent claims", no error), then the list
     * that "View all claims" opens shows the claim of that provider (a session the server knows).
     */
    public static void claimShownAfterSignIn(Intent started, String provider) throws Exception {
        LoggedInHostActivity home = ChooserFromHome.home(started);
        for (int i = 0; i < 600 && !shown(home, R.id.recentClaimsEmpty) && !shown(home, R.id.errorText); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String screen = text(home.getWindow().getDecorView(), new StringBuilder()) + ScreenText.dialog();
        assertTrue(screen, shown(home, R.id.recentClaimsEmpty) && !shown(home, R.id.errorText));
        ScreenText.tap(home.findViewById(R.id.viewAllClaimsButton));
        ClaimsAndActivity all = Device.open(ClaimsAndActivity.class, LoginFromStart.nextStarted(home, Duration.ofSeconds(30))).get();
        assertTrue(listText(all, provider) + ScreenText.dialog(), listText(all, provider).contains(provider));
    }

    /** Waits until the list shows the given text; every text of its rows. */
    public static String listText(Activity activity, String expected) throws Exception {
        ListView list = activity.findViewById(R.id.claims_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 600 && text.indexOf(expected) < 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text.setLength(0);
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                text(list.getAdapter().getView(p, null, list), text);
            }
        }
        return text.toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    static StringBuilder text(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }
}
