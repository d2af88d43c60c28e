package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.processor.CameraSourcePreview;
import com.elrifen.ezreceipts.start.BarcodeScanStandIn;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import app.di.AppInjector;
import usecase.BarCodeScannerUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 33: the camera scanner hands the code that the camera sees (ML Kit's scan stood in for) to the
 * validation call on the backend stand-in; a valid code opens its answer and uses one scan of the
 * user's monthly allowance; while no code is in sight nothing is validated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BarcodeScanStandIn.class, instrumentedPackages = "com.google.mlkit.vision.barcode")
public class BarcodeScannerCameraTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        // The host starts no content providers: ML Kit starts as its MlKitInitProvider would.
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        BarcodeScanStandIn.showCode(null);
        Device.endProcess();
    }

    @Test
    public void scannedCodeIsValidated() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BarcodeScannerFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        BarCodeScannerUseCase scans = AppInjector.tryGetInstance().getInstance(BarCodeScannerUseCase.class);
        int before = scans.getScansRemaining();

        // The camera is open and its preview frames go to the scanner.
        CameraSourcePreview preview = activity.findViewById(R.id.cameraPreview);
        java.lang.reflect.Field field = CameraSourcePreview.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(preview);
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];

        // Nothing in front of the camera: nothing validated.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, scans.getScansRemaining());

        BarcodeScanStandIn.showCode("036000291452");
        shadowOf(camera).invokePreviewCallback(frame);
        Intent answer = null;
        for (int i = 0; i < 600 && answer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(answer);
        assertEquals("036000291452", answer.getData().toString());
        assertEquals(before - 1, scans.getScansRemaining());
    }
}
