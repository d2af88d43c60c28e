package com.elrifen.ezreceipts.a_framework.ui.session_timeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import app.repository.FlagHolder;
import repository.CurrentSessionRepository;
import session.SessionUseCase;
import toothpick.Scope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Job 16: alice logs in from the login screen; a screen with the session-timeout UI attached stays
 * idle. Once the client configuration's select-to-continue time begins the UI warns that the session
 * is about to end; when that time is over too the session ends: the app logs out on the stand-in
 * (link logoutURL, so the session cookie no longer works), clears the login and sends the user to
 * the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest {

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
    public void idleSessionWarnsThenEndsAndLogsOut() throws Exception {
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        Scope scope = AppInjector.tryGetInstance();
        SessionUseCase session = scope.getInstance(SessionUseCase.class);
        ClientConfigurationEntity config = scope.getInstance(ClientConfigurationRepository.class).get();
        String cookie = new String(scope.getInstance(CurrentSessionRepository.class).get().sessionIv);
        assertEquals(200, status(cookie));

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] sentToLogin = {false};
        new SessionTimeoutUi().attach(screen, () -> sentToLogin[0] = true);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(config.getVersionMin()).plusSeconds(1));
        session.checkTimeout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginFromStart.lastDialogText(), LoginFromStart.lastDialogText().startsWith(screen.getString(StringIds.sessionTimeoutTitle)));
        assertFalse(sentToLogin[0]);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(config.getVersionMax()));
        session.checkTimeout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sentToLogin[0]);
        assertFalse(scope.getInstance(FlagHolder.class).isFlagged());
        for (int i = 0; i < 600 && status(cookie) == 200; i++) {
            Thread.sleep(100);
        }
        assertEquals(401, status(cookie));
    }

    /** What the stand-in answers a signed-in request (the app messages) made with the cookie. */
    private static int status(String cookie) throws Exception {
        HttpsURLConnection c = LocalServer.get("/ezr/api/appMessagesURL", cookie);
        return c.getResponseCode();
    }
}
