/*
 * Checks TSRulesChecker.checkValidation on the camera permission check with CAMERA denied and then
 * granted, and on a check that throws, which must count as not met.
 */
package com.obridex.identityverification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.obridex.identityverification.logic.statemachine.checks.TSRulesChecker;
import com.obridex.identityverification.logic.statemachine.checks.camera.TSCameraPermissionCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The rule the capture steps rest on: no camera step without CAMERA access, and a failing check counts as not met. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPermissionRuleTest {

    @Test
    public void cameraStepNeedsTheCameraPermission() {
        Application app = RuntimeEnvironment.getApplication();

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // A new check is built after each permission change, and its result follows the shadow
        // application's current grant.
        assertFalse(TSRulesChecker.INSTANCE.checkValidation(new TSCameraPermissionCheck(app)));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(TSRulesChecker.INSTANCE.checkValidation(new TSCameraPermissionCheck(app)));

        // The check is given as a lambda that throws; checkValidation must return false instead of
        // letting the exception escape.
        assertFalse(TSRulesChecker.INSTANCE.checkValidation(() -> {
            throw new IllegalStateException("no camera service");
        }));
    }
}
