/*
 * Runs the risk service's conf-then-events exchange over HTTPS against a local backend, using the
 * SDK's own models for the configuration, the request and the response. The configuration answer
 * supplies the public key (exponent, modulus and kid) that encrypt needs, so the conf call has to
 * come before the events call. encrypt gzips and seals the JSON request, and call sends each
 * request over the test's SSL context. The test then checks the server's records: the token maps
 * to the action and user, and one event is stored for the device.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.obridex.accountprotection.collection.ActionEvent;
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskActionEventResponse;
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel;
import com.obridex.accountprotection.collection.datamanagement.models.TSDataModel;
import com.obridex.accountprotection.collection.datamanagement.models.TransmitSecurityTriggerActionResponseModel;
import com.obridex.accountprotection.crypto.EncryptedParams;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account-protection SDK's round trip against the risk stand-in, through the SDK classes that are
 * in the build: its configuration model from the conf call, an action event in its request model,
 * wrapped as its encryption provider wraps it, and the action token from the events answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiskServiceTest {

    @Test
    public void actionEventGetsAnActionTokenAfterTheConfiguration() throws Exception {
        // A new temporary directory per run holds the TLS stores; both the server context and the
        // client trust context are built from it.
        Path tls = Files.createTempDirectory("risk-tls");
        Tls.ensureStores(tls);
        SSLContext trust = Tls.clientContext(tls);
        // Port 0 is passed, and the port in use is read back through server.port() when the base
        // URL is built.
        BackendServer server = BackendServer.start(0, Tls.serverContext(tls), Accounts.load(Path.of("stubs/server/accounts.properties")));
        try {
            String base = "https://127.0.0.1:" + server.port() + RiskEndpoints.BASE;
            Gson gson = new Gson();
            // The clientId in this query, client1, is the same client id the request model carries
            // below.
            TSRiskIDConfigurationModel conf = gson.fromJson(call(trust, "GET", base + "conf?clientId=client1&type=android", null),
                    TSRiskIDConfigurationModel.class);
            assertTrue(conf.getSdkEnabled());
            assertTrue(conf.getActions().contains("login"));

            // Only the action name and a timestamp are set; the other four event fields stay null.
            ActionEvent event = new ActionEvent("login", System.currentTimeMillis(), null, null, null, null);
            // The device id, device1, is the key later looked up in server.risk.events, and user1
            // is checked on the stored token; the kid names the configuration key that encrypt
            // uses.
            JSONObject request = new TSDataModel(System.currentTimeMillis(), "client1", "device1", "user1",
                    List.of(event), "com.elrifen.ezreceipts", "1.0", "2.2.3", conf.getPublicKeyObj().getKid()).toJson();
            String body = gson.toJson(encrypt(request.toString(), conf.getPublicKeyObj().getE(), conf.getPublicKeyObj().getN()));

            TSRiskActionEventResponse answer = gson.fromJson(call(trust, "POST", base + "events", body), TSRiskActionEventResponse.class);
            // The SDK's trigger-response model yields the token string, which is the key into
            // server.risk.actionTokens.
            String token = new TransmitSecurityTriggerActionResponseModel(answer.getActionToken()).token();
            assertNotNull(token);
            assertNotNull(answer.getSessionToken());
            assertEquals("login", server.risk.actionTokens.get(token).action);
            assertEquals("user1", server.risk.actionTokens.get(token).userId);
            // Exactly one event should be stored for device1, since one event was sent.
            assertEquals(1, server.risk.events.get("device1").size());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }

    /** As RiskIDCryptographyProvider does: gzip, AES-GCM with a new key, the key and iv wrapped with RSA-OAEP. */
    private static EncryptedParams encrypt(String payload, String e, String n) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so zipped holds the complete archive before
        // it is encrypted.
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(payload.getBytes(StandardCharsets.UTF_8));
        }
        // A fresh 256-bit AES key is made on each call; it travels only inside the RSA-wrapped
        // block.
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // GCM takes a 12-byte random IV here and a 128-bit tag, set in the next lines.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        String data = Base64.getEncoder().encodeToString(aes.doFinal(zipped.toByteArray()));

        // The modulus is decoded as URL-safe Base64 and the exponent as standard Base64. Signum 1
        // reads the bytes as unsigned, so a modulus whose first byte has its high bit set stays
        // positive.
        PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, Base64.getUrlDecoder().decode(n)), new BigInteger(1, Base64.getDecoder().decode(e))));
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        // The OAEP parameters are spelled out so SHA-256 is used for both the digest and MGF1.
        rsa.init(Cipher.ENCRYPT_MODE, rsaKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT));
        // RSA wraps a small JSON object holding the Base64 key and IV, not the raw key bytes.
        JSONObject sym = new JSONObject();
        sym.put("symKey", Base64.getEncoder().encodeToString(key.getEncoded()));
        sym.put("iv", Base64.getEncoder().encodeToString(iv));
        String wrapped = Base64.getEncoder().encodeToString(rsa.doFinal(sym.toString().getBytes(StandardCharsets.UTF_8)));
        return new EncryptedParams(data, wrapped, "compressed");
    }

    private static String call(SSLContext trust, String method, String url, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setSSLSocketFactory(trust.getSocketFactory());
        c.setRequestMethod(method);
        // A null body means nothing is written, which is how the GET conf call is made.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The status is asserted before the body is read, so a non-200 answer fails here with the
        // status shown instead of an exception from getInputStream.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
