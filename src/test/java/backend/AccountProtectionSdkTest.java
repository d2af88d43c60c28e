/*
 * Runs the account-protection SDK under Robolectric against a local backend server started for
 * each test. The SDK is initialized, the test waits until it holds its configuration, and then
 * triggerAction("login") is called with a callback. Both waits poll while idling the main looper,
 * because under Robolectric that looper runs posted tasks only when the test idles it. Each wait
 * is capped at 30 seconds. The assertions check the returned token against the server's record of
 * the tokens it issued, and check that events reached the server.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.obridex.accountprotection.ITransmitSecurityTriggerActionEventCallback;
import com.obridex.accountprotection.TSAccountProtection;
import com.obridex.accountprotection.TransmitSecurityTriggerActionResponse;
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account-protection SDK as an app starts it: initialize against the stand-in, then a login
 * action whose token the server issued for that action and user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtectionSdkTest {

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
    public void triggerActionAfterInitializeGetsTheServersActionToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Device.prepare gave the device what the SDK expects: an Android ID (sent with the
        // configuration request) and a validated internet connection (checked before each request).
        TSAccountProtection.init(app, "https://127.0.0.1:" + server.port() + "/", "client1", "user1");

        // The SDK acts once it holds the server's configuration (fetched in the background).
        long confEnd = System.currentTimeMillis() + 30_000;
        while (!TSRiskIDConfigurationManager.getInstance(app).isSdkEnabled() && System.currentTimeMillis() < confEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // AtomicReference holders can be written from inside the anonymous callback and read
        // safely by the polling loop, even if the callback runs on another thread.
        AtomicReference<String> token = new AtomicReference<>();
        AtomicReference<Object> error = new AtomicReference<>();
        TSAccountProtection.triggerAction("login", new ITransmitSecurityTriggerActionEventCallback() {
            @Override
            public void onResponse(TransmitSecurityTriggerActionResponse response) {
                token.set(response.token());
            }

            @Override
            public void onFailed(TransmitSecurityAccountProtectionError e) {
                error.set(e);
            }
        });
        long end = System.currentTimeMillis() + 30_000;
        // Stops at the first of a token, an error or the deadline. On timeout both values stay
        // null, and the assertions below fail.
        while (token.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The error's text is used as the assertion message, so a failed action reports its cause.
        assertNull(String.valueOf(error.get()), error.get());
        assertNotNull(token.get());
        // The server keeps each issued token with its action and user, so this lookup ties the
        // returned token to this login for user1.
        assertEquals("login", server.risk.actionTokens.get(token.get()).action);
        assertEquals("user1", server.risk.actionTokens.get(token.get()).userId);
        // Passes when at least one of the server's per-client event lists is non-empty.
        assertTrue(server.risk.events.values().stream().anyMatch(list -> !list.isEmpty()));
    }
}
