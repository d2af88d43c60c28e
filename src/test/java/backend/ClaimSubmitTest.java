package backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.Test;

/** A multipart health-care claim with two receipt images over HTTPS, then read back from ClaimStore. */
public class ClaimSubmitTest {

    @Test
    public void multipartClaimIsStoredWithItsImages() throws Exception {
        Path tls = Files.createTempDirectory("backend-tls");
        Tls.ensureStores(tls);
        SSLContext trust = Tls.clientContext(tls);
        BackendServer server = BackendServer.start(0, Tls.serverContext(tls), Accounts.load(Path.of("stubs/server/accounts.properties")));
        try {
            String base = "https://127.0.0.1:" + server.port() + BackendServer.PREFIX + "/";
            HttpsURLConnection login = (HttpsURLConnection) new URL(base + "login").openConnection();
            login.setSSLSocketFactory(trust.getSocketFactory());
            login.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:Receipts#2026".getBytes(StandardCharsets.UTF_8)));
            login.setRequestProperty("logon-type", "1");
            assertEquals(200, login.getResponseCode());
            String cookie = login.getHeaderField("Set-Cookie").split(";")[0];

            byte[] first = {1, 2, 3, 0, (byte) 0xff}, second = "second receipt".getBytes(StandardCharsets.UTF_8);
            String xml = "<ohcPmbClaim><serviceStartDate>03/14/2026</serviceStartDate><amount>23.75</amount>"
                    + "<providerName>Harbor Family Clinic</providerName><expenseCategory>Medical</expenseCategory></ohcPmbClaim>";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            String b = "XyZ42";
            for (Object[] part : new Object[][]{{"receiptImages\"; filename=\"r1.jpg", first}, {"receiptImages\"; filename=\"r2.pdf", second},
                    {"ohcPmbClaim", xml.getBytes(StandardCharsets.UTF_8)}}) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.write((byte[]) part[1]);
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));

            HttpsURLConnection c = (HttpsURLConnection) new URL(base + "api/submitHealthCarePmbClaimURL").openConnection();
            c.setSSLSocketFactory(trust.getSocketFactory());
            c.setRequestMethod("POST");
            c.setRequestProperty("Cookie", cookie);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toByteArray());
            }
            assertEquals(200, c.getResponseCode());
            String claimFormId = c.getHeaderField("Set-Cookie");
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
            assertTrue(claimFormId, claimFormId.startsWith("ClaimFormID="));

            List<ClaimStore.Record> claims = ClaimStore.list("alice");
            ClaimStore.Record r = claims.get(0);
            assertEquals(claimFormId.substring(12, claimFormId.indexOf(';')), String.valueOf(r.id));
            assertEquals("HC_PMB", r.type);
            assertEquals("23.75", r.amount);
            assertEquals("03/14/2026", r.date);
            assertEquals("Harbor Family Clinic", r.provider);
            assertEquals(2, r.images.size());
            assertEquals("r2.pdf", r.images.get(1).name);
            assertArrayEquals(first, r.images.get(0).data);
        } finally {
            server.stop();
        }
    }
}
