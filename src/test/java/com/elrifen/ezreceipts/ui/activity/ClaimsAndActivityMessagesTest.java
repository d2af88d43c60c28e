package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.ezreceipts.start.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 19's messages, in a test process of their own (an earlier sign-in in the same process leaves
 * its list behind): a user with no claims sees the list's "No transactions" row; a session the
 * server ended gives the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAndActivityMessagesTest {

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
    public void emptyAndFailedLoadsShowTheirMessages() throws Exception {
        LoggedIn.as("carol", "Transit#2026");
        ClaimsAndActivity empty = Device.open(ClaimsAndActivity.class, new Intent()).get();
        String none = empty.getString(R.string.no_transactions);
        assertTrue(ClaimsAndActivityTest.listText(empty, none), ClaimsAndActivityTest.listText(empty, none).contains(none));

        String cookie = new String(app.di.AppInjector.tryGetInstance().getInstance(repository.CurrentSessionRepository.class).get().sessionIv);
        assertEquals(200, LocalServer.get("/ezr/api/logoutURL", cookie).getResponseCode());
        ClaimsAndActivity failed = Device.open(ClaimsAndActivity.class, new Intent()).get();
        ClaimsAndActivityTest.listText(failed, "\u0000");
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains("Please sign in again."));
    }
}
