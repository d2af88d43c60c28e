package com.elrifen.ezreceipts.a_framework.ui.resume_session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;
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
import app.repository.ClientConfigurationRepository;
import app.repository.ToggleHolder;
import session.SessionUseCase;
import toothpick.Scope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Job 16, resume session: alice has a claim's details open (a screen that asks for the login again
 * after inactivity) when her session ends; the screen sends her to the login screen, where she logs
 * in again. Back on the claim's details the app asks whether to resume; declining opens the
 * logged-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeSessionTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void loggedInAgainTheDetailsAskToResume() throws Exception {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        Scope scope = AppInjector.tryGetInstance();
        scope.getInstance(ToggleHolder.class).setToggled(false);
        ActivityController<ClaimsAndActivity> list0 = Device.open(ClaimsAndActivity.class, new Intent());
        ClaimsAndActivity claims = list0.get();
        ListView list = claims.findViewById(R.id.claims_list);
        Intent opened = null;
        for (int i = 0; i < 300 && opened == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount() && opened == null; p++) {
                View row = list.getAdapter().getView(p, null, list);
                StringBuilder text = new StringBuilder();
                ScreenText.collect(row, text);
                if (text.indexOf("Bright Smile Dental") >= 0) {
                    list.performItemClick(row, p, p);
                    opened = shadowOf(claims).getNextStartedActivity();
                }
            }
        }
        pauseAndStop(list0);
        ActivityController<ClaimDetailsActivity> details = Device.open(ClaimDetailsActivity.class, opened);

        ClientConfigurationEntity config = scope.getInstance(ClientConfigurationRepository.class).get();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(config.getVersionMin() + config.getVersionMax()).plusSeconds(1));
        scope.getInstance(SessionUseCase.class).checkTimeout();
        ShadowLooper.idleMainLooper();
        Intent back = shadowOf(details.get()).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(LoginHostActivity.class.getName(), back.getComponent().getClassName());
        pauseAndStop(details);

        LoginHostActivity login = Robolectric.buildActivity(LoginHostActivity.class, back).setup().get();
        assertNotNull("no login; last dialog: " + LoginFromStart.lastDialogText(), LoginFromStart.logIn(login, "alice", "Receipts#2026"));

        // Back to the claim's details (its start too may be refused by the fault injection).
        for (int attempt = 0; ; attempt++) {
            try {
                details.restart();
                break;
            } catch (ArithmeticException injected) {
                if (attempt == 50) throw injected;
                Thread.sleep(1);
            }
        }
        details.resume();
        ShadowLooper.idleMainLooper();
        String asked = ScreenText.dialog();
        assertTrue(asked, asked.contains(details.get().getString(R.string.resumeSessionTitle)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(details.get()).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(LoggedInHostActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * The screen goes to the background. BaseActivity's debug fault injection (see Device.open)
     * refuses a pause two times in three by the wall clock: the pause is tried again a
     * millisecond later.
     */
    private static void pauseAndStop(ActivityController<?> screen) throws InterruptedException {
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
}
