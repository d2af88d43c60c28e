package backend;

import static org.junit.Assert.assertEquals;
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
 * The account-protection SDK's collectors on a screen with a text field and a press-and-hold
 * button (its own touch listener): typing reaches the risk service, the button keeps its own touch
 * handling, and a page shown after a dialog briefly covered the screen is still reported.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtectionFieldTest {

    public static class AmountActivity extends Activity {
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
            button.setText("Hold to confirm");
            button.setOnTouchListener((v, e) -> {
                touches.add(e.getAction());
                return false;
            });
            button.setOnClickListener(v -> clicked = true);
            layout.addView(button);
            setContentView(layout);
        }
    }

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
    public void typingHoldingAndAPageAfterADialogReachTheRiskService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TSAccountProtection.initialize(app, "https://127.0.0.1:" + server.port() + "/", "client1", "user1", null);
        long confEnd = System.currentTimeMillis() + 30_000;
        while (!TSRiskIDConfigurationManager.getInstance(app).isSdkEnabled() && System.currentTimeMillis() < confEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ActivityController<AmountActivity> screen = Robolectric.buildActivity(AmountActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AmountActivity activity = screen.get();

        ((EditText) activity.findViewById(android.R.id.edit)).append("42.50");
        Button button = activity.findViewById(android.R.id.button1);
        long tap = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // a dialog covers the screen for a moment: it pauses and resumes without being stopped
        screen.pause().resume();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new ReceiptsFragment()).commitNow();

        Predicate<Map<String, Object>> click = e -> interaction(e) && "click".equals(type(e)) && "button1".equals(attrs(e).get("target_id"));
        Predicate<Map<String, Object>> input = e -> interaction(e) && "input".equals(type(e)) && "edit".equals(attrs(e).get("location"));
        Predicate<Map<String, Object>> fragmentLoad = e -> interaction(e) && "fragment_load".equals(type(e))
                && String.valueOf(attrs(e).get("location")).endsWith(".ReceiptsFragment");
        long end = System.currentTimeMillis() + 30_000;
        while (!(sent(click) && sent(input) && sent(fragmentLoad)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            Thread.sleep(100);
        }
        assertTrue("the button's click ran", activity.clicked);
        assertTrue("click on the button sent", sent(click));
        assertEquals("the button's own touch listener saw the press and the release",
                List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), activity.touches);
        assertTrue("typing in the field sent", sent(input));
        assertTrue("page shown after the dialog sent", sent(fragmentLoad));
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
