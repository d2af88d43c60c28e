package com.obridex.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import backend.BackendServer;

import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.obridex.authentication.crpto.totp.ITSRegisterTOTPCallback;
import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback;
import com.obridex.authentication.crpto.totp.TSTOTPError;
import com.obridex.authentication.crpto.totp.TSTOTPRegistrationResult;
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType;

import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 52: a passkey registration through TSAuthentication against the backend stand-in: the SDK
 * starts the WebAuthn registration on the server, the Credential Manager (its provider stand-in)
 * creates the passkey for the server's challenge, and the encoded result, handed to the server as
 * the journey does, registers the passkey for the user; the passkey then answers the server's
 * authentication challenge, and the server signs the user in. A TOTP registered through it gives the
 * codes of its secret.
 */
@RunWith(RobolectricTestRunner.class)
public class TSAuthenticationRegistrationTest {

    @After
    public void end() throws Exception {
        Device.endProcess();
    }

    @Test
    public void registersAPasskeyAndSignsInWithIt() throws Exception {
        BackendServer server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");

        String base = "https://127.0.0.1:" + server.port() + "/ezr/sdk/";
        TSAuthentication.initialize(app, "ezr-android-local", base, null, null);
        RegistrationResult[] result = new RegistrationResult[1];
        TSWebAuthnRegistrationError[] error = new TSWebAuthnRegistrationError[1];
        TSAuthentication.registerWebAuthn(app, "alice", "Alice", new TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>() {
            @Override public void success(RegistrationResult r) { result[0] = r; }
            @Override public void error(TSWebAuthnRegistrationError e) { error[0] = e; }
        });
        long deadline = System.currentTimeMillis() + 20_000;
        while (result[0] == null && error[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(error[0] == null ? null : error[0].getErrorMessage());
        assertNotNull(result[0]);

        JSONObject encoded = new JSONObject(new String(Base64.decode(result[0].result(), Base64.DEFAULT), StandardCharsets.UTF_8));
        String credentialId = encoded.getJSONObject("publicKeyCredential").getString("id");
        HttpsURLConnection complete = (HttpsURLConnection) new URL(base + "v1/auth/webauthn/register/complete").openConnection();
        complete.setRequestMethod("POST");
        complete.setDoOutput(true);
        complete.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = complete.getOutputStream()) {
            out.write(new JSONObject().put("webauthn_encoded_result", result[0].result()).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, complete.getResponseCode());
        assertEquals("alice", server.sdk.credentials.get(credentialId));

        AuthenticationResult[] signedIn = new AuthenticationResult[1];
        TSWebAuthnAuthenticationError[] refused = new TSWebAuthnAuthenticationError[1];
        TSAuthentication.authenticateWebAuthn(app, "alice", new TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError>() {
            @Override public void success(AuthenticationResult r) { signedIn[0] = r; }
            @Override public void error(TSWebAuthnAuthenticationError e) { refused[0] = e; }
        });
        await(() -> signedIn[0] != null || refused[0] != null);
        assertNull(refused[0] == null ? null : refused[0].getEM());
        HttpsURLConnection authenticate = (HttpsURLConnection) new URL(base + "v1/auth/webauthn/authenticate/complete").openConnection();
        authenticate.setRequestMethod("POST");
        authenticate.setDoOutput(true);
        authenticate.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = authenticate.getOutputStream()) {
            out.write(new JSONObject().put("webauthn_encoded_result", signedIn[0].result()).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, authenticate.getResponseCode());
        try (java.io.InputStream in = authenticate.getInputStream()) {
            assertEquals("alice", new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("username"));
        }
    }

    @Test
    public void registersATotpAndGivesItsCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = LocalServer.start();
        Device.prepare(app);
        // The SDK keeps its first configuration for the process, so every test gives the same one.
        TSAuthentication.initialize(app, "ezr-android-local", "https://127.0.0.1:" + server.port() + "/ezr/sdk/", null, null);
        Object[] outcome = new Object[2];
        TSAuthentication.registerTOTP(app, "otpauth://totp/EZ%20Receipts:alice?secret=JBSWY3DPEHPK3PXP&issuer=EZ%20Receipts&algorithm=SHA1&digits=6&period=30",
                TSTOTPSecurityType.None, new ITSRegisterTOTPCallback() {
                    @Override public void onSuccess(TSTOTPRegistrationResult r) { outcome[0] = r; }
                    @Override public void onFailed(TSTOTPError e) { outcome[0] = e; }
                });
        await(() -> outcome[0] != null);
        TSTOTPRegistrationResult registered = (TSTOTPRegistrationResult) outcome[0];
        assertEquals("EZ Receipts", registered.getIssuer());

        TSAuthentication.generateTOTP(app, registered.getUuid(), new ITSTOTPGenerateTOTPCallback() {
            @Override public void onSuccess(String code) { outcome[1] = code; }
            @Override public void onFailed(TSTOTPError e) { outcome[1] = e; }
        });
        await(() -> outcome[1] != null);
        // RFC 6238 with the secret's bytes ("Hello!\xde\xad\xbe\xef"), HMAC-SHA1, 30 s steps.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(new byte[] {'H', 'e', 'l', 'l', 'o', '!', (byte) 0xde, (byte) 0xad, (byte) 0xbe, (byte) 0xef}, "HmacSHA1"));
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000 / 30).array());
        int o = h[h.length - 1] & 0xf;
        int value = ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff)) % 1_000_000;
        assertEquals(String.format("%06d", value), outcome[1]);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
