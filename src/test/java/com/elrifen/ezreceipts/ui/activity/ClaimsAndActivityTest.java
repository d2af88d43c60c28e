package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 19: the claims and activity list filled from LocalServer (the session's filter: claims of
 * all programs), narrowed on the filter screen to health care claims (an empty list and a failed load:
 * ClaimsAndActivityMessagesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAndActivityTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        // The splash screen's step (LogosUseCaseImpl.resetAppState) clears the "newly created" app
        // state; while it is set, BaseActivity screens close themselves at once.
        app.di.AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        LoggedIn.as("alice", "Receipts#2026");
        ClaimsAndActivity all = Device.open(ClaimsAndActivity.class, new Intent()).get();
        String text = listText(all, "Bright Smile Dental");
        assertTrue(text, text.contains("Little Oaks Daycare"));

        all.findViewById(R.id.edit_filter_button).performClick();
        EditFilterActivity filter = Device.open(EditFilterActivity.class, shadowOf(all).getNextStartedActivity()).get();
        filter.findViewById(R.id.healthCareRadio).performClick();
        filter.findViewById(R.id.allClaimsRadio).performClick();
        filter.headerLayout.getBottomRightTv().performClick();

        ClaimsAndActivity filtered = Device.open(ClaimsAndActivity.class, shadowOf(filter).getNextStartedActivity()).get();
        String healthCareClaims = listText(filtered, "Bright Smile Dental");
        assertTrue(healthCareClaims, !healthCareClaims.contains("Little Oaks Daycare"));
        assertTrue(healthCareClaims, healthCareClaims.contains("Clear View Optics"));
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
