/*
 * Registers TOTP secrets through TSAuthentication against a locally started backend. It checks
 * that the codes the SDK generates match a code computed here from the same secret with HMAC-SHA1.
 * Each test starts the server, prepares the Device and initializes the SDK before any TOTP call,
 * and the @After hook ends the Device process. The register and generate helpers turn the SDK's
 * two callbacks into one return value by polling a one-slot array while the main looper is idled,
 * so success and error both end the wait.
 */
package com.obridex.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.BackendServer;

import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback;
import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback;
import com.obridex.authentication.crpto.totp.TSTOTPError;
import com.obridex.authentication.crpto.totp.TSTOTPRegistrationResult;
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType;

import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A TOTP registered through TSAuthentication gives the codes of its secret. (The passkey
 * registration and sign-in run from the login screen: SetUpPasskeyJourneyTest, PasskeySignInJourneyTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TSAuthenticationRegistrationTest {

    @After
    public void end() throws Exception {
        Device.endProcess();
    }

    @Test
    public void registersATotpAndGivesItsCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = LocalServer.start();
        Device.prepare(app);
        // The SDK keeps its first configuration for the process, so every test gives the same one.
        TSAuthentication.initialize(app, "ezr-android-local", "https://127.0.0.1:" + server.port() + "/ezr/sdk/", null, null);
        // The cast holds only when registration succeeds; an error result would surface as a
        // ClassCastException rather than as an assertion failure.
        TSTOTPRegistrationResult registered = (TSTOTPRegistrationResult) register(app,
                "otpauth://totp/EZ%20Receipts:alice?secret=JBFHX9CSUMMI2IFV&issuer=EZ%20Receipts&algorithm=SHA1&digits=6&period=30");
        assertEquals("EZ Receipts", registered.getIssuer());
        Object code = generate(app, registered.getUuid());
        assertEquals(expectedCode(), code);

        // A URI that leaves algorithm, digits and period out gives the code of SHA1, 6 digits and 30 s.
        registered = (TSTOTPRegistrationResult) register(app, "otpauth://totp/EZ%20Receipts:alice?secret=JBFHX9CSUMMI2IFV");
        code = generate(app, registered.getUuid());
        assertEquals(expectedCode(), code);
    }

    @Test
    public void aLabelWithAnUnencodedSpaceIsAnIncorrectFormat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = LocalServer.start();
        Device.prepare(app);
        TSAuthentication.initialize(app, "ezr-android-local", "https://127.0.0.1:" + server.port() + "/ezr/sdk/", null, null);
        // The raw space in the label makes registration fail through onFailed, and the error comes
        // back as the IncorrectURIFormat singleton, so equality with INSTANCE is the whole check.
        assertEquals(TSTOTPError.IncorrectURIFormat.INSTANCE,
                register(app, "otpauth://totp/EZ Receipts:alice?secret=JBFHX9CSUMMI2IFV&issuer=EZ%20Receipts"));
    }

    /** The registration result, or the error it failed with. */
    private static Object register(Application app, String uri) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result back, since it can only
        // capture effectively final locals; both callbacks fill the same slot.
        Object[] outcome = new Object[1];
        TSAuthentication.registerTOTP(app, uri, TSTOTPSecurityType.None, new ITSRegisterTOTPCallback() {
            @Override public void onSuccess(TSTOTPRegistrationResult r) { outcome[0] = r; }
            @Override public void onFailed(TSTOTPError e) { outcome[0] = e; }
        });
        // await gives up after 20 seconds without failing, so a timeout returns null here and the
        // caller's assertion reports it.
        await(() -> outcome[0] != null);
        return outcome[0];
    }

    /** The code made now, or the error it failed with. */
    private static Object generate(Application app, String uuid) throws InterruptedException {
        // Same one-slot pattern as register; the slot holds the code String on success or the
        // TSTOTPError on failure.
        Object[] outcome = new Object[1];
        TSAuthentication.generateTOTP(app, uuid, new ITSTOTPGenerateTOTPCallback() {
            @Override public void onSuccess(String code) { outcome[0] = code; }
            @Override public void onFailed(TSTOTPError e) { outcome[0] = e; }
        });
        await(() -> outcome[0] != null);
        return outcome[0];
    }

    /** RFC 6238 with the secret's bytes ("Hello!\xde\xad\xbe\xef"), HMAC-SHA1, 30 s steps, now. */
    private static String expectedCode() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(new byte[] {'H', 'e', 'l', 'l', 'o', '!', (byte) 0xde, (byte) 0xad, (byte) 0xbe, (byte) 0xef}, "HmacSHA1"));
        // The counter is the number of whole 30-second steps since the Unix epoch, written as an
        // 8-byte big-endian long; for example, 1,234,567,890 s gives 41,152,263.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000 / 30).array());
        // Dynamic truncation: the low 4 bits of the last MAC byte pick an offset from 0 to 15, and
        // with a 20-byte SHA-1 MAC, offset + 3 stays in bounds.
        int o = h[h.length - 1] & 0xf;
        // The top bit is masked off so the 31-bit value is non-negative before the modulus keeps
        // six decimal digits.
        int value = ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff)) % 1_000_000;
        // Zero-padded, so a value of 4,321 becomes 004321, matching a fixed six-digit code string.
        return String.format("%06d", value);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        // Polls every 20 ms and runs queued main-looper work each time, so callbacks posted there
        // can fire; the loop ends when done turns true or after 20 seconds.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
