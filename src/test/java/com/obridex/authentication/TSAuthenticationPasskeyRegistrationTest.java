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

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
 * the journey does, registers the passkey for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class TSAuthenticationPasskeyRegistrationTest {

    @After
    public void end() throws Exception {
        Device.endProcess();
    }

    @Test
    public void registersAPasskeyForTheUser() throws Exception {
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
    }
}
