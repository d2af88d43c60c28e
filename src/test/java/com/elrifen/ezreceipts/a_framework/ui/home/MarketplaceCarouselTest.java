/*
 * Puts a carousel flag value into a system property before login, taken from a properties file
 * with its host rewritten to LocalServer's, so the item photos load from this test's server. The
 * test then logs in, builds the logged-in host and uses await to poll the main looper until the
 * carousel, its first page and the loaded photo appear. Finally it taps the page and checks the
 * link that was opened. The property is cleared after each test.
 */
package com.elrifen.ezreceipts.a_framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * The home marketplace carousel: the marketplace-carousel flag (LaunchDarkly stand-in, as the
 * start sets it) names two items; after alice logs in, home shows a page per item with its photo,
 * loaded from the backend stand-in (the badge hides once it has loaded), and tapping a page opens
 * the item's link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketplaceCarouselTest {

    /**
     * System property that carries the carousel flag's value. It is set in prepare and cleared in
     * endProcess.
     */
    private static final String FLAG = "launchdarkly.flag.marketplace-carousel";

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The start's flags (build/start.sh): the images on this test's stand-in.
        Properties flags = new Properties();
        // The path is relative to the working directory of the test run.
        try (InputStream in = new FileInputStream("stubs/com/launchdarkly/flags.properties")) {
            flags.load(in);
        }
        // The address fixed in the file is replaced with LocalServer.host(), so the image URLs
        // reach the server started above.
        System.setProperty(FLAG, flags.getProperty("marketplace-carousel").replace("127.0.0.1:8443", LocalServer.host()));
    }

    @After
    public void endProcess() throws Exception {
        // Cleared so that later tests in the same JVM do not see the flag.
        System.clearProperty(FLAG);
        Device.endProcess();
    }

    /**
     * Up to 200 rounds of idling the looper, checking, then sleeping 50 ms, so about 10 s. It
     * returns the first non-null value and otherwise fails, naming what was not shown.
     */
    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = found.get();
            if (t != null) return t;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + what);
    }

    @Test
    public void carouselShowsTheFlagItemsAndOpensTheTappedOne() throws Exception {
        Intent started = LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        LoggedInHostActivity host = Robolectric.buildActivity(LoggedInHostActivity.class, started).setup().get();
        ViewPager2 pager = await("carousel", () -> {
            ViewPager2 p = host.findViewById(R.id.marketplaceCarousel);
            // Stays null until the pager is visible and its adapter holds exactly the two flag
            // items.
            return p != null && p.isShown() && p.getAdapter() != null && p.getAdapter().getItemCount() == 2 ? p : null;
        });
        // The first child of ViewPager2 is its internal RecyclerView, which holds the pages.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = await("first page", () -> pages.getChildCount() > 0 ? pages.getChildAt(0) : null);
        // The badge turns GONE once the photo has loaded, so only after that is the drawable
        // checked.
        await("photo loaded", () -> page.findViewById(R.id.carousel_badge).getVisibility() == View.GONE ? page : null);
        assertNotNull(((ImageView) page.findViewById(R.id.carousel_image)).getDrawable());

        page.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link of the first item, the page that was tapped.
        assertEquals("https://shop.example/eyewear", opened.getDataString());
    }
}
