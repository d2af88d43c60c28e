package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.ScreenText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The messages of claims and activity, in a test process of their own (an earlier sign-in in the same process leaves
 * its list behind): carol, with no claims, sees the list's "No transactions" row when she taps
 * "View all claims" on home; once the server ended her session, the next tap gives the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAndActivityMessagesTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void emptyAndFailedLoadsShowTheirMessages() throws Exception {
        LoggedInHostActivity home = ChooserFromHome.logIn("carol", "Transit#2026");
        ClaimsAndActivity empty = ClaimsAndActivityTest.fromHome(home);
        String none = empty.getString(R.string.no_transactions);
        assertTrue(ClaimsAndActivityTest.listText(empty, none), ClaimsAndActivityTest.listText(empty, none).contains(none));

        String cookie = new String(app.di.AppInjector.tryGetInstance().getInstance(repository.CurrentSessionRepository.class).get().sessionIv);
        assertEquals(200, LocalServer.get("/ezr/api/logoutURL", cookie).getResponseCode());
        ClaimsAndActivityTest.fromHome(home);
        for (int i = 0; i < 600 && !ScreenText.dialog().contains("Please sign in again."); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains("Please sign in again."));
    }
}
