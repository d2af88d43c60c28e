/*
 * Tests JwtExpiry.isExpired on tokens built in the test, with exp placed 10 minutes before or
 * after the current second.
 */
package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The session's JWT expiry rule, run on Android's Base64 in the Robolectric host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JwtExpiryTest {

    /**
     * Builds three dot-separated parts around the payload JSON, which is encoded URL-safe without
     * padding or line breaks, as JWT segments are. The first and last parts are fixed.
     */
    private static String token(String payloadJson) {
        String payload = Base64.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "e30." + payload + ".sig";
    }

    @Test
    public void tokenIsExpiredOnlyAfterItsExpSecond() {
        // exp is in seconds, and the 600 s margin keeps both results stable even if the clock
        // moves during the test.
        long now = System.currentTimeMillis() / 1000L;
        assertFalse(JwtExpiry.INSTANCE.isExpired(token("{\"exp\":" + (now + 600) + "}")));
        assertTrue(JwtExpiry.INSTANCE.isExpired(token("{\"exp\":" + (now - 600) + "}")));
    }

    @Test
    public void unreadableTokenCountsAsExpired() {
        // Both a string with no dot-separated parts and a payload without exp must count as
        // expired.
        assertTrue(JwtExpiry.INSTANCE.isExpired("not-a-jwt"));
        assertTrue(JwtExpiry.INSTANCE.isExpired(token("{\"sub\":\"no exp\"}")));
    }
}
