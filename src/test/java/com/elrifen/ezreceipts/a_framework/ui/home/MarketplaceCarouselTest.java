package com.elrifen.ezreceipts.a_framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

/**
 * Job 18, the home marketplace carousel: the marketplace-carousel flag (LaunchDarkly stand-in) names
 * two items; after alice logs in, home shows a page per item with its photo (the badge hides once
 * the photo has loaded), and tapping a page opens the item's link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketplaceCarouselTest {

    private static final String FLAG = "launchdarkly.flag.marketplace-carousel";

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        File photo = new File(app.getCacheDir(), "eyewear.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String item = "{\"analytic-name\":\"%s\",\"href\":\"%s\",\"bannerType\":\"carousel\",\"image-ref\":\"%s\"}";
        System.setProperty(FLAG, "[" + String.format(item, "Eyewear", "https://shop.example/eyewear", photo.toURI())
                + "," + String.format(item, "Hearing", "https://shop.example/hearing", photo.toURI()) + "]");
    }

    @After
    public void endProcess() throws Exception {
        System.clearProperty(FLAG);
        Device.endProcess();
    }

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
            return p != null && p.isShown() && p.getAdapter() != null && p.getAdapter().getItemCount() == 2 ? p : null;
        });
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = await("first page", () -> pages.getChildCount() > 0 ? pages.getChildAt(0) : null);
        await("photo loaded", () -> page.findViewById(R.id.carousel_badge).getVisibility() == View.GONE ? page : null);

        page.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/eyewear", opened.getDataString());
    }
}
