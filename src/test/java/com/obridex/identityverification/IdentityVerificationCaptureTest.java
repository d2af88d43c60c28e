/*
 * Drives one identity verification end to end. It creates a verification on the local backend over
 * HTTPS, initializes the SDK, and starts it with the returned start token. It then clicks through
 * the first screen, the consent dialog and the camera permission result. Next it builds the
 * capture activity, takes three pictures in order, and brings the first activity back to check the
 * completed screen, the listener's single completed event, and the backend's stored status and
 * selfie. Robolectric only records each launched Intent, so activities are built by hand, and
 * idle(n) runs between steps so posted work and network replies are processed.
 */
package com.obridex.identityverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import backend.Json;

import com.elrifen.ezreceipts.start.LocalServer;
import com.obridex.identityverification.ui.TSVIDWizardActivity;
import com.obridex.idv.R;

import devicecamera.DeviceCameraStandIn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * An identity verification through the SDK's SmartUI with the device camera stand-in
 * (devicecamera): after the consent and the camera permission, the user photographs the front and
 * back of the ID and takes a selfie with the real CameraX; the backend stand-in receives the three
 * images, the SDK polls the status until the verification is complete, and the app's MosaicUI status
 * listener hears that it completed. As on a device, the SmartUI screen is stopped while the capture
 * screen covers it; the screens the SDK gives it meanwhile show when the user is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityVerificationCaptureTest {

    /**
     * Sleeps 25 ms before each main-looper drain so background threads can post their results;
     * idle(40) waits about one second and idle(400) about ten.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void capturesTheDocumentAndSelfieAndReportsTheStatus() throws Exception {
        BackendServer server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Gives the active network validated internet capability before the SDK makes any request.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        DeviceCameraStandIn.install();

        // Uses the default socket factory, so the JVM's default trust store must accept the
        // server's certificate. The reply carries the start_token handed to the SDK and the
        // session_id read back at the end.
        HttpsURLConnection open = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.port() + "/verify/api/v1/verification").openConnection();
        open.setRequestMethod("POST");
        open.setDoOutput(true);
        try (OutputStream out = open.getOutputStream()) {
            out.write("{\"reference\":\"alice\"}".getBytes(StandardCharsets.UTF_8));
        }
        Object opened;
        try (InputStream in = open.getInputStream()) {
            opened = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        List<String> statuses = new ArrayList<>();
        TSIdentityVerification.initialize(app, "ezr-client", "https://127.0.0.1:" + server.port() + "/");
        // Registered before the start so every status event from this run lands in the list.
        TSIdentityVerification.registerForStatusMosaicUI(new ITSIdentityVerificationMosaicUIStatus() {
            @Override public void mosaicUIVerificationCompleted() { statuses.add("completed"); }
            @Override public void mosaicUIVerificationCanceled() { statuses.add("canceled"); }
            @Override public void mosaicUIVerificationFailed(TSIdentityVerificationError error) { statuses.add("failed"); }
        });
        TSIdentityVerification.startWithSmartUI(app, Json.findString(opened, "start_token"));
        // The activity is built from the recorded Intent's class name, loaded reflectively, with
        // the same Intent so its extras reach it.
        Intent smartUi = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> smartUiScreen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(smartUi.getComponent().getClassName()).asSubclass(Activity.class), smartUi).setup();
        FragmentActivity activity = (FragmentActivity) smartUiScreen.get();
        idle(40);
        // Continue opens the consent sheet as a DialogFragment, whose views live in the dialog's
        // window rather than the activity's.
        activity.getWindow().getDecorView().findViewById(R.id.smart_ui_screen_container_continue_button).performClick();
        idle(40);
        // Every DialogFragment present gets the accept click; the permission request follows it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).requireDialog().getWindow().getDecorView().findViewById(R.id.ts_consent_us_accept).performClick();
            }
        }
        idle(40);

        // The user lets the SDK use the camera.
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The permission request appears as an activity started for result. It is granted in the
        // shadow app too, so later permission checks agree with the result sent back, where 0 is
        // PERMISSION_GRANTED.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        // About ten seconds for the SDK's work after the grant, up to launching the capture
        // activity.
        idle(400);
        Intent capture = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TSVIDWizardActivity.class.getName(), capture.getComponent().getClassName());
        // Moves the first activity to stopped before the wizard is created, matching the lifecycle
        // of an activity being covered.
        smartUiScreen.pause().stop();
        FragmentActivity wizard = Robolectric.buildActivity(TSVIDWizardActivity.class, capture).setup().get();
        idle(200);

        String[] steps = {"Front of your ID", "Back of your ID", "Selfie"};
        // Each pass checks the title first, so the steps must appear in this order; one click
        // takes the picture, and idle(200) gives about five seconds for the next screen.
        for (String step : steps) {
            View screen = wizard.getWindow().getDecorView();
            assertEquals(step, text(screen, R.id.ts_camera_screen_title));
            screen.findViewById(R.id.take_picture).performClick();
            idle(200);
        }
        // Up to 20 more idle(40) rounds, about 20 seconds, for the wizard to finish itself after
        // the last picture.
        for (int i = 0; i < 20 && !wizard.isFinishing(); i++) idle(40);
        assertTrue(wizard.isFinishing());
        // Restart and resume bring the first activity back to the foreground, so the screens given
        // to it while stopped are shown.
        smartUiScreen.restart().resume();
        idle(40);

        View done = activity.getWindow().getDecorView();
        assertEquals("Verification complete", text(done, R.id.ts_smart_ui_completed_title));
        done.findViewById(R.id.smart_ui_screen_container_continue_button).performClick();
        idle(40);
        // The list must hold exactly one completed event and no canceled or failed one.
        assertEquals(List.of("completed"), statuses);

        // Reads the session back from the backend by its id, so the check rests on the server's
        // own record.
        HttpsURLConnection summary = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.port()
                + "/verify/api/v1/verification/" + Json.findString(opened, "session_id")).openConnection();
        Object stored;
        try (InputStream in = summary.getInputStream()) {
            stored = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("complete", Json.findString(stored, "status"));
        assertNotNull(Json.find(Json.find(stored, "images"), "selfie"));
    }
}
