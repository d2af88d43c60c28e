/*
 * Drives a full sign-in that passes through an identity-verification step, with the login activity
 * and each SDK activity built by hand under Robolectric. Robolectric only records the intents an
 * activity starts, so `started` takes each recorded intent off the queue and the test builds the
 * activity from it. setUp flags the account for verification and denies the camera; tearDown
 * clears the flag. `idle` pumps the main looper with short sleeps between rounds, so answers from
 * background work can reach the screens.
 */
package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.obridex.identityverification.ui.TSVIDWizardActivity;
import com.obridex.identityverification.ui.smartui.TSSmartUIActivity;

import devicecamera.DeviceCameraStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * Identity verification in the sign-in journey: the journey answers erin's password, typed on the login screen, with
 * its identity-verification step (HighRiskMobileEducation, for a user the stand-in asks to verify);
 * the login screen shows IdVerificationFragment; "Verify my identity" starts the SDK's SmartUI with
 * the step's start token; after the consent, the camera permission and the document and selfie
 * captures with the camera stand-in, the SDK reports completion through registerForStatusMosaicUI,
 * the journey goes on and its token signs her in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdVerificationJourneyTest {

    /**
     * Kept in a field so tearDown can reset the account flag that setUp sets on this server.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // Not granted yet: the SDK asks for the camera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Installed in setUp, before any activity is built, so it is in place when the wizard's
        // captures run.
        DeviceCameraStandIn.install();
        server.accounts.find("erin").set("verifyIdentity", "true");
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when the test fails, so the flag is set back to the empty string either
        // way.
        server.accounts.find("erin").set("verifyIdentity", "");
        Device.endProcess();
    }

    /**
     * Each round sleeps 25 ms for background threads, then runs what the main looper has queued;
     * idle(40) waits about 1 s, and idle(200) about 5 s.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next started activity of the class (others before it, e.g. the permission request, are passed over); fails after 30 s. */
    private Intent started(Class<?> type) throws InterruptedException {
        // Taking an intent removes it from the queue, so intents of other classes are dropped at
        // once; only empty rounds sleep, giving 1200 × 25 ms = 30 s at most.
        for (int i = 0; i < 1200; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
            if (next == null) idle(1);
        }
        throw new AssertionError(type.getSimpleName() + " not started; last dialog: " + LoginFromStart.lastDialogText());
    }

    /**
     * Assumes the id is a TextView in the given tree; a missing view throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedIdentitySignsIn() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        idle(1);
        // Assumes the host's first fragment is its NavHostFragment.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        JourneySteps.shownUntil(host, LoginFragment.class);
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        activity.findViewById(R.id.login_button).performClick();
        JourneySteps.shownUntil(host, IdVerificationFragment.class);
        // On IdVerificationFragment this button starts the SDK's SmartUI.
        activity.findViewById(R.id.saveButton).performClick();

        Intent smartUi = started(TSSmartUIActivity.class);
        // Built from the recorded intent, so the activity gets the extras the app put on it.
        FragmentActivity sdk = Robolectric.buildActivity(TSSmartUIActivity.class, smartUi).setup().get();
        idle(40);
        // The first continue passes the intro screen and opens the consent dialog.
        sdk.findViewById(com.obridex.idv.R.id.smart_ui_screen_container_continue_button).performClick();
        idle(40);
        // The consent is a DialogFragment, so its button lives in the dialog's window, not in the
        // activity's view tree.
        for (Fragment f : sdk.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).requireDialog().getWindow().getDecorView().findViewById(com.obridex.idv.R.id.ts_consent_us_accept).performClick();
            }
        }
        idle(40);
        // The SDK's camera request is recorded as started for a result.
        Intent request = shadowOf(sdk).getNextStartedActivityForResult().intent;
        // Granted before the result is delivered, so any later permission check sees the camera
        // allowed; the 0 in the result is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(sdk).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));

        FragmentActivity wizard = Robolectric.buildActivity(TSVIDWizardActivity.class, started(TSVIDWizardActivity.class)).setup().get();
        idle(200);
        // The wizard shows the capture steps in this order; each picture gets about 5 s to be
        // processed.
        for (String step : new String[]{"Front of your ID", "Back of your ID", "Selfie"}) {
            assertEquals(step, text(wizard.getWindow().getDecorView(), com.obridex.idv.R.id.ts_camera_screen_title));
            wizard.findViewById(com.obridex.idv.R.id.take_picture).performClick();
            idle(200);
        }
        // Waits up to 20 × idle(40), about 20 s, and stops as soon as the wizard is finishing.
        for (int i = 0; i < 20 && !wizard.isFinishing(); i++) idle(40);
        // The completed state is shown back on the SmartUI activity.
        assertEquals("Verification complete", text(sdk.getWindow().getDecorView(), com.obridex.idv.R.id.ts_smart_ui_completed_title));
        sdk.findViewById(com.obridex.idv.R.id.smart_ui_screen_container_continue_button).performClick();

        // The last continue lets the journey go on to sign in.
        assertNotNull(started(LoggedInHostActivity.class));
    }
}
