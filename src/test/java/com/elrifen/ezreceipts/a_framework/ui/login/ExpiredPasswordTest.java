package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.change_password.ChangePasswordFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.ScreenText;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15 from the login screen: erin's password has expired; her sign-in ends with the login answer
 * that the password must be reset (40723), the login screen tells her so and its "Change password"
 * leads to the change-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPasswordTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application application = RuntimeEnvironment.getApplication();
        Device.prepare(application);
        com.google.firebase.FirebaseApp.initializeApp(application);
        // The runtime's user agent, which a device always has and the journey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server.accounts.find("erin").set("passwordExpired", "true");
        // erin signed in on this device before (the login keeps her username, which the
        // change-password screen reads: BaseLoginUseCaseImpl.saveLastUsername).
        app.di.AppInjector.tryGetInstance().getInstance(repository.LoginRepository.class).saveLastUsername("erin");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("erin").set("passwordExpired", "");
        Device.endProcess();
    }

    @Test
    public void expiredPasswordLeadsToChangePassword() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        JourneySteps.shownUntil(host, LoginFragment.class);
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        activity.findViewById(R.id.login_button).performClick();

        String title = activity.getString(R.string.expired_password_title);
        for (int i = 0; i < 1200 && !ScreenText.dialog().contains(title); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains(activity.getString(R.string.expired_password_message)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JourneySteps.shownUntil(host, ChangePasswordFragment.class);
        assertTrue(activity.findViewById(R.id.currentPasswordInput).isShown());
    }
}
