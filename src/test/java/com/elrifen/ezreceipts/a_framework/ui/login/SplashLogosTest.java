/*
 * Checks what the login graph shows on app start, before and after a user has logged in.
 * screensUntilLogin drives the main looper and records each distinct screen until the login screen
 * appears, along with any logo views it sees filled in. The test runs it once on a fresh device,
 * logs alice in, waits for her three logos to become openable in the image store, restarts the
 * process, and runs it again with the same logo list.
 */
package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login graph starts with the splash (its loading screen). On the first start nobody has
 * logged in: the loading screen goes on to the login screen with no logos. Once alice has logged in (the resource
 * sync keeps her employer's logos in the image store), the next start shows the logos screen with
 * her logo before the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLogosTest {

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

    /** The screens the login graph shows until the login screen; logos seen shown are added to shownLogos. */
    private static List<Class<?>> screensUntilLogin(LoginHostActivity activity, List<ImageView> shownLogos) throws Exception {
        // Polls up to 600 times. Each pass sleeps 20 ms of real time so background work can
        // progress, then advances the looper clock by 100 ms so delayed posts run. Screens are
        // recorded in first-seen order, and the loop stops once LoginFragment appears. If it times
        // out, LoginFragment is missing from the result and the caller's assertion fails.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.loginNavHost);
        List<Class<?>> seen = new ArrayList<>();
        for (int i = 0; i < 600 && !seen.contains(LoginFragment.class); i++) {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown != null && !seen.contains(shown.getClass())) {
                seen.add(shown.getClass());
            }
            if (shown instanceof LogosFragment && shown.getView() != null) {
                for (int id : new int[]{R.id.iconPairFirstIcon, R.id.iconPairSecondIcon}) {
                    ImageView logo = shown.getView().findViewById(id);
                    // The same ImageView is found again on every pass, so contains() keeps each
                    // logo counted once. A logo only counts when it is visible and has a drawable.
                    if (logo.getVisibility() == View.VISIBLE && logo.getDrawable() != null && !shownLogos.contains(logo)) {
                        shownLogos.add(logo);
                    }
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return seen;
    }

    @Test
    public void logosOfTheLastUserShowBeforeTheLoginScreen() throws Exception {
        LoginHostActivity first = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        List<ImageView> logos = new ArrayList<>();
        // The logos list is shared with the second start. Since the first start must not show
        // LogosFragment, it adds nothing here, so a non-empty list later proves the restart showed
        // a logo.
        List<Class<?>> seen = screensUntilLogin(first, logos);
        assertTrue(seen.toString(), seen.contains(LoginFragment.class));
        assertFalse(seen.toString(), seen.contains(LogosFragment.class));
        assertNotNull(LoginFromStart.logIn(first, "alice", "Receipts#2026"));
        ImageInfoStore images = ServiceLocator.get(ImageInfoStore.class);
        // The resource sync downloads her three logos.
        for (String name : new String[]{"ppt_common_employer_logo", "ppt_common_distributor_logo", "ppt_common_vendor_logo_white"}) {
            // Waits up to 200 rounds of 50 ms for each logo. If the wait runs out, the loop just
            // ends with no failure here.
            for (int i = 0; i < 200; i++) {
                ImageInfo logo = images.get("alice", 1, name);
                if (logo != null && logo.isOpenable()) break;
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        Device.restartProcess();
        // Rerunning onCreate repeats the application's start-up, as a new process would after the
        // restart.
        RuntimeEnvironment.getApplication().onCreate();
        LoginHostActivity again = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        seen = screensUntilLogin(again, logos);
        // An index above 0 means some screen, the splash, came before the logos screen. If
        // LoginFragment is missing, its index is -1 and the check fails.
        assertTrue(seen.toString(), seen.indexOf(LogosFragment.class) > 0 && seen.indexOf(LogosFragment.class) < seen.indexOf(LoginFragment.class));
        assertFalse("no logo shown", logos.isEmpty());
    }
}
