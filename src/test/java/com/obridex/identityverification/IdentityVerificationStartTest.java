package com.obridex.identityverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import backend.Accounts;
import backend.BackendServer;
import backend.Json;
import backend.Tls;

import com.obridex.identityverification.ui.TSVIDWizardActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The SDK's entry point against the backend stand-in: a session opened on the server is started
 * with its start token from the SDK's capture screens; without camera access the SDK reports
 * that it needs the camera instead of opening a camera step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IdentityVerificationStartTest {
    private static BackendServer server;
    private static SSLContext trust;

    @BeforeClass
    public static void startServer() throws Exception {
        Path tls = Files.createTempDirectory("idv-tls");
        Tls.ensureStores(tls);
        trust = Tls.clientContext(tls);
        System.setProperty("javax.net.ssl.trustStore", tls.resolve(Tls.TRUSTSTORE).toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        server = BackendServer.start(0, Tls.serverContext(tls), Accounts.load(Path.of("stubs/server/accounts.properties")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Object call(String method, String path, String body) throws Exception {
        URL url = new URL("https://127.0.0.1:" + server.port() + "/verify/api/v1/" + path);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setSSLSocketFactory(trust.getSocketFactory());
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void startTokenStartsTheSessionAndDeniedCameraIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // The SDK's requests need a validated internet connection.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        Object opened = call("POST", "verification", "{\"reference\":\"alice\"}");
        String sessionId = Json.findString(opened, "session_id");

        BlockingQueue<String> statuses = new LinkedBlockingQueue<>();
        TSIdentityVerification.initialize(app, "ezr-client", "https://127.0.0.1:" + server.port() + "/");
        TSIdentityVerification.registerForStatus(new ITSIdentityVerificationStatus() {
            public void verificationStartCapturing() { statuses.add("capturing"); }
            public void verificationStartProcessing() { statuses.add("processing"); }
            public void verificationRequiresRecapture(TSRecaptureReason reason) { statuses.add("recapture"); }
            public void verificationCanceled() { statuses.add("canceled"); }
            public void verificationCompleted() { statuses.add("completed"); }
            public void verificationFail(TSIdentityVerificationError error) { statuses.add("fail " + error); }
        });
        TSIdentityVerification.start(app, Json.findString(opened, "start_token"));

        // The SDK opens its capture screens, whose start begins the session on the server.
        Intent wizard = null;
        for (int i = 0; i < 100 && wizard == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            wizard = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(wizard);
        assertEquals(TSVIDWizardActivity.class.getName(), wizard.getComponent().getClassName());
        Robolectric.buildActivity(TSVIDWizardActivity.class, wizard).setup();

        // Without camera access the SDK stops before any capture step and says so.
        String status = null;
        for (int i = 0; i < 100 && (status == null || !status.startsWith("fail")); i++) {
            ShadowLooper.idleMainLooper();
            String next = statuses.poll(50, TimeUnit.MILLISECONDS);
            if (next != null) status = next;
        }
        assertEquals("fail CameraPermissionRequired", status);
        assertEquals("capturing", Json.findString(call("GET", "verification/" + sessionId, null), "status"));
    }
}
