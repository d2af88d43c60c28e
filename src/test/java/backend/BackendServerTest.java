package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in over HTTPS on a free loopback port: login, wrong password, two-factor. */
public class BackendServerTest {
    private static BackendServer server;
    private static SSLContext trust;

    @BeforeClass
    public static void start() throws Exception {
        Path tls = Files.createTempDirectory("backend-tls");
        Tls.ensureStores(tls);
        trust = Tls.clientContext(tls);
        server = BackendServer.start(0, Tls.serverContext(tls), Accounts.load(Path.of("stubs/server/accounts.properties")));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static final class Answer {
        int status;
        String body;
        String cookie;
    }

    private Answer call(String method, String path, Map<String, String> headers, String body) throws IOException {
        URL url = new URL("https://127.0.0.1:" + server.port() + BackendServer.PREFIX + "/" + path);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setSSLSocketFactory(trust.getSocketFactory());
        c.setRequestMethod(method);
        headers.forEach(c::setRequestProperty);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Answer a = new Answer();
        a.status = c.getResponseCode();
        try (InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream()) {
            a.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        a.cookie = c.getHeaderField("Set-Cookie");
        return a;
    }

    private Answer login(String user, String password, String deviceId) throws IOException {
        String basic = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        return call("GET", "login", Map.of("Authorization", "Basic " + basic, "logon-type", "1", "DeviceId", deviceId,
                "Accept", "application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8"), null);
    }

    @Test
    public void goodLoginGivesProfileAndCookieWhoseConfigurationLinksPointBack() throws IOException {
        Answer a = login("alice", "Receipts#2026", "device-1");
        assertEquals(200, a.status);
        assertTrue(a.cookie, a.cookie.startsWith("usertoken="));
        assertTrue(a.body.contains("<username>alice</username>"));
        assertTrue(a.body.contains("<resourceName>ClientConfigurations</resourceName>"));

        String token = a.cookie.substring(0, a.cookie.indexOf(';'));
        Answer config = call("GET", LoginEndpoints.CLIENT_CONFIGURATION, Map.of("Cookie", token), null);
        assertEquals(200, config.status);
        assertTrue(config.body.contains("\"href\":\"https://127.0.0.1:" + server.port() + "/ezr/api/logoutURL\""));
    }

    @Test
    public void wrongPasswordGivesXmlError() throws IOException {
        Answer a = login("alice", "wrong", "device-1");
        assertEquals(401, a.status);
        assertTrue(a.body.contains("<code>401</code>"));
        assertTrue(a.body.contains("<title>Sign-in failed</title>"));
        assertTrue(a.body.contains("<message>"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void twoFactorUserGets412ThenSignsInWithTheDeliveredPin() throws IOException {
        Answer a = login("bob", "Benefits#2026", "device-2");
        assertEquals(412, a.status);
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) Json.parse(a.body)).get("data");
        String token = (String) data.get("token");
        assertEquals(3, ((List<Object>) data.get("pinDeliveryOptions")).size());
        assertTrue(Json.findString(data, "href").endsWith("/ezr/" + LoginEndpoints.SEND_PIN));

        Answer sent = call("POST", LoginEndpoints.SEND_PIN, Map.of("Content-Type", "application/json"),
                "{\"deliveryRequest\":{\"token\":\"" + token + "\",\"deliveryMethodType\":\"TEXT_MESSAGE\",\"deliverySourceId\":\"1\"}}");
        assertEquals(200, sent.status);
        String pin = server.accounts.challenge(token).pin;
        assertNotNull(pin);

        Answer verified = call("POST", LoginEndpoints.VERIFY_PIN, Map.of("Content-Type", "application/json"),
                "{\"verifyPinRequest\":{\"token\":\"" + token + "\",\"pin\":\"" + pin + "\",\"rememberDevice\":\"YES\"}}");
        assertEquals(200, verified.status);
        assertTrue(verified.cookie.startsWith("usertoken="));
        assertTrue(verified.body.contains("<username>bob</username>"));
        assertEquals(200, login("bob", "Benefits#2026", "device-2").status);
    }
}
