package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Logged-in endpoints of the backend stand-in over HTTPS: claim filter, notification read state, contact change. */
public class AccountEndpointsTest {
    private static final String XML = "application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8";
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

    private String[] call(String method, String path, String cookie, String accept, String body) throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.port() + "/ezr/" + path).openConnection();
        c.setSSLSocketFactory(trust.getSocketFactory());
        c.setRequestMethod(method);
        Map<String, String> headers = new HashMap<>(Map.of("Accept", accept));
        if (cookie != null) headers.put("Cookie", cookie);
        if (body != null) headers.put("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        headers.forEach(c::setRequestProperty);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String cookieOut = c.getHeaderField("Set-Cookie");
            return new String[]{String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    cookieOut == null ? null : cookieOut.substring(0, cookieOut.indexOf(';'))};
        }
    }

    private String[] login() throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.port() + "/ezr/login").openConnection();
        c.setSSLSocketFactory(trust.getSocketFactory());
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:Receipts#2026".getBytes(StandardCharsets.UTF_8)));
        c.setRequestProperty("logon-type", "1");
        c.setRequestProperty("Accept", XML);
        String cookie = c.getHeaderField("Set-Cookie");
        try (InputStream in = c.getInputStream()) {
            return new String[]{cookie.substring(0, cookie.indexOf(';')), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void claimFilterAndNotificationReadStateComeFromTheAccount() throws IOException {
        String cookie = login()[0];
        assertEquals("401", call("POST", "api/claimsAndActivityTransactionsURL", null, XML, "pageCount=1")[0]);
        String[] needReceipts = call("POST", "api/claimsAndActivityTransactionsURL", cookie, XML,
                "employeeID=100101&transactionType=ALL_NEED_RECEIPTS&benefitTypeID=5&pageCount=1");
        assertEquals("200", needReceipts[0]);
        assertTrue(needReceipts[1].contains("<totalRecordCount>2</totalRecordCount>"));
        assertTrue(!needReceipts[1].contains("Approved"));

        String seen = "{\"pushNotificationEmployeeEventIDs\":[{\"employeeEventID\":2}]}";
        assertEquals("200", call("PUT", "api/updatePushNotificationMessagesURL", cookie, "application/json", seen)[0]);
        Map<String, Object> inbox = (Map<String, Object>) Json.parse(call("GET", "api/getPushNotificationMessagesURL/%7B-1%7D", cookie, "application/json", null)[1]);
        for (Object m : (List<Object>) inbox.get("pushNotificationMessages")) {
            Map<String, Object> message = (Map<String, Object>) m;
            assertEquals(message.get("employeeEventID").equals(2L) ? "YES" : "NO", message.get("seen"));
        }
    }

    @Test
    public void contactChangeIsValidatedAndShowsInTheNextProfile() throws IOException {
        String cookie = login()[0];
        String contact = "<contactV2><address><street1>5 Elm Road</street1><street2></street2><city>Salem</city><state>OR</state>"
                + "<zip>97301</zip><zip4></zip4><countryCode>USA</countryCode></address><phones><phone type=\"PROFILE\"><areaCode>503</areaCode>"
                + "<prefix>555</prefix><suffix>0111</suffix></phone></phones><emails><email type=\"PROFILE\"><id>%s</id></email></emails></contactV2>";
        String[] refused = call("PUT", "api/users/alice/contact-info", cookie, XML, String.format(contact, "not-an-address"));
        assertEquals("400", refused[0]);
        assertTrue(refused[1].contains("<message>Enter a valid primary e-mail address.</message>"));
        assertEquals("200", call("PUT", "api/users/alice/contact-info", cookie, XML, String.format(contact, "alice@example.org"))[0]);
        String profile = login()[1];
        assertTrue(profile.contains("<street1>5 Elm Road</street1><street2></street2><city>Salem</city>"));
        assertTrue(profile.contains("<email>alice@example.org</email>"));
    }
}
