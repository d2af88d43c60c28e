package com.elrifen.ezreceipts.a_framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.ui.activity.SelectThemeActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The login host. A link whose scheme is the package name opens it. When the session of a
 * logged-in screen ends, that screen sends the user back to it (BaseActivity.startLoginScreen, extra
 * isFromLoggedIn), and it starts at the login screen (fromLoggedInDestination) rather than the
 * splash; alice logs in there again. While she is logged in, the login host opened anew (launcher
 * or link) closes at once, leaving the logged-in host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Device.CLOCK)
public class LoginHostTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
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
    public void linkOpensItBackFromLoggedInStartsAtLoginAndLiveSessionClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPackageName() + "://home"));
        ResolveInfo opens = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(LoginHostActivity.class.getName(), opens.activityInfo.name);

        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        Scope scope = AppInjector.tryGetInstance();
        // The splash clears the "newly created" state, with which BaseActivity screens close at once.
        scope.getInstance(ToggleHolder.class).setToggled(false);
        ActivityController<SelectThemeActivity> opened = Device.open(SelectThemeActivity.class, new Intent());
        SelectThemeActivity screen = opened.get();
        ClientConfigurationEntity config = scope.getInstance(ClientConfigurationRepository.class).get();
        SessionUseCase session = scope.getInstance(SessionUseCase.class);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(config.getVersionMin() + config.getVersionMax()).plusSeconds(1));
        session.checkTimeout();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(LoginHostActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isFromLoggedIn", false));
        // The login screen comes in front of it.
        pauseAndStop(opened);

        LoginHostActivity login = Robolectric.buildActivity(LoginHostActivity.class, back).setup().get();
        NavHostFragment host = (NavHostFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginNavHost);
        assertEquals(R.id.fromLoggedInDestination, host.getNavController().getGraph().getStartDestinationId());
        assertNotNull(login.findViewById(R.id.login_username_etxt));
        Intent started = LoginFromStart.logIn(login, "alice", "Receipts#2026");
        assertNotNull("no login; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());

        for (Intent anew : new Intent[]{new Intent(app, LoginHostActivity.class), link}) {
            LoginHostActivity again = Robolectric.buildActivity(LoginHostActivity.class, anew).setup().get();
            assertTrue(again.isFinishing());
            assertNull(again.findViewById(R.id.login_username_etxt));
        }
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
