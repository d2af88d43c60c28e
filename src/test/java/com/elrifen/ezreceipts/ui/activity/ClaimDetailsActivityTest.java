package com.elrifen.ezreceipts.ui.activity;

import static com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 20: a claim tapped in claims and activity opens its details, loaded from LocalServer's
 * stored claim (ClaimDetailsRequest).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimDetailsActivityTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
        app.di.AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void tappedClaimShowsItsDetails() throws Exception {
        ClaimsAndActivity claims = Device.open(ClaimsAndActivity.class, new Intent()).get();
        ListView list = claims.findViewById(R.id.claims_list);
        View row = null;
        for (int i = 0; i < 1200 && row == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount() && row == null; p++) {
                View v = list.getAdapter().getView(p, null, list);
                if (text(v, new StringBuilder()).indexOf("Bright Smile Dental") >= 0) {
                    row = v;
                    list.performItemClick(v, p, p);
                }
            }
        }
        assertTrue("no claim row in the list", row != null);
        ClaimDetailsActivity details = Device.open(ClaimDetailsActivity.class,
                LoginFromStart.nextStarted(claims, Duration.ofSeconds(30))).get();
        String shown = "";
        for (int i = 0; i < 1200 && !shown.contains("Approved"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = text(details.findViewById(android.R.id.content), new StringBuilder()).toString();
        }
        assertTrue(shown, shown.contains("Bright Smile Dental"));
        assertTrue(shown, shown.contains("125.40"));
        assertTrue(shown, shown.contains("Approved"));
        // The patient row is filled from the details the server sent.
        assertEquals("Alice Martin", ((TextView) details.findViewById(R.id.pd_patient_value)).getText().toString());
    }
}
