/*
 * Starts the SDK's first screen against the local backend and walks it until the camera permission
 * is denied, checking the texts shown at each stop. A session is created through call, which uses
 * a client TLS context built once per class. The SDK is then initialized with the same server, and
 * the launched TSSmartUIActivity is built from the recorded Intent. The test clicks continue,
 * accepts the consent dialog, and answers the permission request with a denial, then checks the
 * permission screen's title and button.
 */
package com.obridex.identityverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import backend.Accounts;
import backend.BackendServer;
import backend.Json;
import backend.Tls;

import com.obridex.identityverification.ui.smartui.TSSmartUIActivity;
import com.obridex.idv.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
 * The SDK's SmartUI entry point against the backend stand-in: its screens show the texts the
 * server's settings give, the consent sheet comes before the camera, and a denied camera
 * permission leads to the SDK's own camera-permission screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IdentityVerificationStartTest {
    /**
     * Started once in startServer and shared by every test in the class.
     */
    private static BackendServer server;
    /**
     * A client TLS context from the files under target/test-tls; in this class only call uses it.
     */
    private static SSLContext trust;

    @BeforeClass
    public static void startServer() throws Exception {
        // The stand-in that the JVM's trust store trusts (the SDK's own client uses that store).
        server = com.elrifen.ezreceipts.start.LocalServer.start();
        trust = Tls.clientContext(Path.of("target/test-tls"));
    }

    /**
     * Sends one request to a path under /verify/api/v1/ and parses the reply as JSON. The body is
     * written only when it is not null, so a bodyless call leaves output off. An error status
     * makes getInputStream throw an IOException, which fails the test.
     */
    private static Object call(String method, String path, String body) throws Exception {
        URL url = new URL("https://127.0.0.1:" + server.port() + "/verify/api/v1/" + path);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        // The factory applies to this connection only.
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

    /**
     * 40 rounds of a 25 ms sleep and a main-looper drain, about one second, so the SDK's network
     * replies are posted and handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void smartUiShowsServerTextsConsentAndTheCameraPermissionScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's requests need a validated internet connection.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        Object opened = call("POST", "verification", "{\"reference\":\"alice\"}");

        TSIdentityVerification.initialize(app, "ezr-client", "https://127.0.0.1:" + server.port() + "/");
        TSIdentityVerification.startWithSmartUI(app, Json.findString(opened, "start_token"));
        // Null here means startWithSmartUI launched nothing.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TSSmartUIActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(TSSmartUIActivity.class, intent).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        assertEquals("Get ready to verify your identity", text(screen, R.id.ts_smart_ui_details_list_title));

        screen.findViewById(R.id.smart_ui_screen_container_continue_button).performClick();
        idle();
        View consent = null;
        // Keeps the decor view of the last DialogFragment found; if the click added no dialog,
        // consent stays null and the next assertion fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) consent = ((DialogFragment) f).requireDialog().getWindow().getDecorView();
        }
        assertNotNull(consent);
        assertEquals("Before we begin", text(consent, R.id.ts_consent_title));
        consent.findViewById(R.id.ts_consent_us_accept).performClick();
        idle();

        // The SDK asks for the camera; the user denies it.
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request shows up as an activity started for result; the result -1 is
        // PERMISSION_DENIED for the CAMERA name sent with it.
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        idle();
        screen = activity.getWindow().getDecorView();
        assertEquals("Camera access needed", text(screen, R.id.ts_smart_ui_camera_permission_title));
        // The same continue button is relabeled on this screen.
        assertEquals("Go to settings", text(screen, R.id.smart_ui_screen_container_continue_button));
    }
}
