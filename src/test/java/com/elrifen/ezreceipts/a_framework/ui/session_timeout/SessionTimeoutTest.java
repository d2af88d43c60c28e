package com.elrifen.ezreceipts.a_framework.ui.session_timeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimDetailsActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;

import java.time.Duration;

import app.di.AppInjector;
import repository.CurrentSessionRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Alice logs in and opens a claim's details from home (View all claims, the claim's row).
 * She leaves the app for the client configuration's idle time (the stand-in's clientSessionTimeOut,
 * minutes) and comes back: the app warns that the session is about to end; she continues. She
 * leaves again until just before the session's longest time (absoluteSessionTimeOut from the
 * login); back on the screen, the session ends: the app logs out on the stand-in (the session
 * cookie no longer works) and sends her to the login screen, where she logs in again. Back on the
 * claim's details the app asks whether to resume; declining opens the logged-in host. Time passes
 * on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Device.CLOCK)
public class SessionTimeoutTest {

    private BackendServer server;

    @Before
    public void prepare() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        Device.holdWallClock();
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void idleWarnsContinueThenLongestTimeEndsAndLoginResumes() throws Exception {
        Intent home = LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        long loggedInAt = SystemClock.elapsedRealtime();
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        LoggedInHostActivity host = Robolectric.buildActivity(LoggedInHostActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.viewAllClaimsButton).performClick();
        ActivityController<ClaimsAndActivity> claims = Device.open(ClaimsAndActivity.class, shadowOf(host).getNextStartedActivity());
        Intent claim = openClaim(claims.get(), "Bright Smile Dental");
        leave(claims);
        ActivityController<ClaimDetailsActivity> details = Device.open(ClaimDetailsActivity.class, claim);
        ShadowLooper.idleMainLooper();

        // Away for the idle time: back on the screen, the warning.
        leave(details);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes("clientSessionTimeOut")).plusSeconds(1));
        comeBack(details);
        String warned = ScreenText.dialog();
        assertTrue(warned, warned.contains(details.get().getString(R.string.sessionTimeoutTitle)));
        // It warns (OK continues the session): it does not say the session ended.
        assertTrue(warned, warned.contains("about to end"));
        assertFalse(warned, warned.contains("logged out"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(200, status(cookie));

        // Away until two seconds before the longest time: back on the screen, it runs out.
        leave(details);
        ShadowSystemClock.advanceBy(Duration.ofMillis(loggedInAt + Duration.ofMinutes(minutes("absoluteSessionTimeOut")).toMillis()
                - 2000 - SystemClock.elapsedRealtime()));
        comeBack(details);
        Intent login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            login = shadowOf(details.get()).getNextStartedActivity();
        }
        assertNotNull(login);
        assertEquals(LoginHostActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(401, status(cookie));

        leave(details);
        LoginHostActivity again = Robolectric.buildActivity(LoginHostActivity.class, login).setup().get();
        assertNotNull("no login; last dialog: " + LoginFromStart.lastDialogText(), LoginFromStart.logIn(again, "alice", "Receipts#2026"));
        comeBack(details);
        String asked = ScreenText.dialog();
        assertTrue(asked, asked.contains(details.get().getString(R.string.resumeSessionTitle)));
        assertFalse(asked, asked.contains("about to end"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent resumed = shadowOf(details.get()).getNextStartedActivity();
        assertNotNull(resumed);
        assertEquals(LoggedInHostActivity.class.getName(), resumed.getComponent().getClassName());
    }

    /** A time of the stand-in's client configuration, in minutes. */
    private long minutes(String setting) {
        return Long.parseLong(server.accounts.setting(setting));
    }

    /** Taps the claim whose row shows the text; the details screen it starts. */
    private static Intent openClaim(ClaimsAndActivity claims, String text) throws InterruptedException {
        ListView list = claims.findViewById(R.id.claims_list);
        for (int i = 0; i < 300; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                View row = list.getAdapter().getView(p, null, list);
                StringBuilder rowText = new StringBuilder();
                ScreenText.collect(row, rowText);
                if (rowText.indexOf(text) >= 0) {
                    list.performItemClick(row, p, p);
                    return shadowOf(claims).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no claim " + text);
    }

    /** What the stand-in answers a signed-in request (the app messages) made with the cookie. */
    private static int status(String cookie) throws Exception {
        return LocalServer.get("/ezr/api/appMessagesURL", cookie).getResponseCode();
    }

    /**
     * The user leaves the screen (the app goes to the background). BaseActivity's debug fault
     * injection (see Device.open) refuses a pause two times in three by the wall clock: it is
     * tried again a millisecond later.
     */
    private static void leave(ActivityController<?> screen) throws InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                screen.pause();
                break;
            } catch (ArrayIndexOutOfBoundsException injected) {
                if (attempt == 50) throw injected;
                Thread.sleep(1);
            }
        }
        screen.stop();
    }

    /** The user comes back to the screen (its start may be refused the same way). */
    private static void comeBack(ActivityController<?> screen) throws InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                screen.restart();
                break;
            } catch (ArithmeticException injected) {
                if (attempt == 50) throw injected;
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                Thread.sleep(1);
            }
        }
        screen.resume();
        ShadowLooper.idleMainLooper();
    }
}
