package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.obridex.accountprotection.TSAccountProtection;
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The account-protection SDK's collectors: once initialized, the screen a user opens, the page it
 * shows (also after a dialog covered the screen for a moment), the swipe, the typing and the button
 * click they make reach the risk service as "interaction" events, next to the device event of the
 * static collectors, and the button keeps its own touch handling; a screen the service's
 * configuration lists to ignore is not reported.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtectionInteractionTest {

    /** A screen with a text field and a button with its own touch handling, as any app screen. */
    public static class OneButtonActivity extends Activity {
        final List<Integer> touches = new ArrayList<>();
        boolean clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            EditText field = new EditText(this);
            field.setId(android.R.id.edit);
            layout.addView(field);
            Button button = new Button(this);
            button.setId(android.R.id.button1);
            button.setText("Continue");
            button.setOnTouchListener((v, e) -> {
                touches.add(e.getAction());
                return false;
            });
            button.setOnClickListener(v -> clicked = true);
            layout.addView(button);
            setContentView(layout);
        }
    }

    /** A screen the risk service's configuration tells the collector to skip. */
    public static class PinEntryActivity extends Activity {
    }

    /** A page the screen shows after it opened. */
    public static class ReceiptsFragment extends android.app.Fragment {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void screenPageSwipeClickAndDeviceReachTheRiskService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pinScreen = app.getPackageName() + "." + PinEntryActivity.class.getName();
        server.risk.mobileScreens.put("client1", Map.of("screensIgnoreList", List.of(pinScreen)));
        TSAccountProtection.initialize(app, "https://127.0.0.1:" + server.port() + "/", "client1", "user1", null);
        long confEnd = System.currentTimeMillis() + 30_000;
        while (!TSRiskIDConfigurationManager.getInstance(app).isSdkEnabled() && System.currentTimeMillis() < confEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // the skipped screen first, then the one the user works on
        Robolectric.buildActivity(PinEntryActivity.class).setup().pause().stop();
        ActivityController<OneButtonActivity> screen = Robolectric.buildActivity(OneButtonActivity.class).setup();
        OneButtonActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        // a dialog covers the screen for a moment: it pauses and resumes without being stopped;
        // then the screen shows a page (fragment) in its content
        screen.pause().resume();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new ReceiptsFragment()).commitNow();
        // a swipe across the screen, as the system hands it to the window
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 5; i++) {
            activity.getWindow().getCallback().dispatchTouchEvent(
                    MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 10 + i * 60, 300, 0));
        }
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 310, 300, 0));
        // typing in the field, then a tap on the button
        ((EditText) activity.findViewById(android.R.id.edit)).append("42.50");
        Button button = activity.findViewById(android.R.id.button1);
        long tap = SystemClock.uptimeMillis() + 200;
        button.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        long end = System.currentTimeMillis() + 30_000;
        Predicate<Map<String, Object>> pageLoad = e -> interaction(e) && "page_load".equals(type(e))
                && String.valueOf(attrs(e).get("location")).endsWith("OneButtonActivity");
        Predicate<Map<String, Object>> swipe = e -> interaction(e) && "touch".equals(type(e)) && trailRuns(e, "x=10,", "x=310,");
        Predicate<Map<String, Object>> click = e -> interaction(e) && "click".equals(type(e)) && "button1".equals(attrs(e).get("target_id"));
        Predicate<Map<String, Object>> input = e -> interaction(e) && "input".equals(type(e)) && "edit".equals(attrs(e).get("location"));
        Predicate<Map<String, Object>> fragmentLoad = e -> interaction(e) && "fragment_load".equals(type(e))
                && String.valueOf(attrs(e).get("location")).endsWith(".ReceiptsFragment");
        Predicate<Map<String, Object>> device = e -> "device".equals(e.get("type")) && attrs(e).containsKey("rootDetection");
        while (!(sent(pageLoad) && sent(fragmentLoad) && sent(swipe) && sent(click) && sent(input) && sent(device))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            Thread.sleep(100);
        }
        assertTrue("page load sent", sent(pageLoad));
        assertFalse("skipped screen not reported", sent(e -> interaction(e) && pinScreen.equals(attrs(e).get("location"))));
        assertTrue("fragment load sent", sent(fragmentLoad));
        assertTrue("swipe sent with its trail from x=10 to x=310", sent(swipe));
        assertTrue("the button's click ran", activity.clicked);
        assertTrue("click on the button sent", sent(click));
        assertEquals("the button's own touch listener saw the press and the release",
                List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), activity.touches);
        assertTrue("typing in the field sent", sent(input));
        // the static collectors ran too: the device event carries the root detection's findings
        assertTrue("device event with root detection", sent(device));
    }

    private boolean sent(Predicate<Map<String, Object>> match) {
        for (List<Map<String, Object>> list : server.risk.events.values()) {
            synchronized (list) {
                for (Map<String, Object> e : list) {
                    if (match.test(e)) return true;
                }
            }
        }
        return false;
    }

    /** Whether the gesture's trail starts and ends at the given points. */
    private static boolean trailRuns(Map<String, Object> event, String first, String last) {
        if (!(attrs(event).get("trail") instanceof List)) return false;
        List<?> trail = (List<?>) attrs(event).get("trail");
        return String.valueOf(trail.get(0)).contains(first) && String.valueOf(trail.get(trail.size() - 1)).contains(last);
    }

    private static boolean interaction(Map<String, Object> event) {
        return "interaction".equals(event.get("type"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> attrs(Map<String, Object> event) {
        Object a = event.get("attributes");
        return a instanceof Map ? (Map<String, Object>) a : Map.of();
    }

    private static String type(Map<String, Object> event) {
        return String.valueOf(attrs(event).get("interaction_type"));
    }
}
