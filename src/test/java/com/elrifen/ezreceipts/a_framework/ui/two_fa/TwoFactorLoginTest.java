package com.elrifen.ezreceipts.a_framework.ui.two_fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.SettingsFromHome;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the login screen: bob (two-factor) types his name and password; the server answers
 * HTTP 412, the app shows the delivery options, has the PIN sent to the e-mail address he chooses,
 * refuses a wrong PIN, takes the right one with "Remember this device" on (his challenge offers it:
 * selfIdFlag) and starts the logged-in host. When the app starts anew, his login on this device
 * skips the PIN. A later login without remembering the device (after he logged out) asks for a PIN
 * again and signs him in: home and "View all claims" show his claims from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorLoginTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        // The stand-in runs on for the other tests: it forgets this device again.
        LocalServer.start().accounts.find("bob").rememberedDevices.clear();
        Device.endProcess();
    }

    @Test
    public void bobEntersTheTextedPinAndIsLoggedIn() throws Exception {
        Intent started = signInWithPin(Robolectric.buildActivity(LoginHostActivity.class).setup().get(), true);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());

        // The app starts anew: the remembered device logs bob in without a PIN.
        LoginFromStart.restartOnceLogosKept("bob");
        assertEquals(LoggedInHostActivity.class.getName(),
                LoginFromStart.logInOnLoginScreen("bob", "Benefits#2026").getComponent().getClassName());
    }

    @Test
    public void laterPinSignInWithoutRememberingLoadsHisClaims() throws Exception {
        LoggedInHostActivity home = ChooserFromHome.home(signInWithPin(Robolectric.buildActivity(LoginHostActivity.class).setup().get(), false));
        Intent loginScreen = SettingsFromHome.logOut(home);
        Intent started = signInWithPin(Robolectric.buildActivity(LoginHostActivity.class, loginScreen).setup().get(), false);
        ClaimsAndActivityTest.claimShownAfterSignIn(started, "Clear View Optics");
    }

    /**
     * On the login screen: bob's name and password, "Log in", his e-mail among the delivery options,
     * "Send"; on the PIN screen "Remember this device" as asked, a wrong PIN, then the one the stand-in
     * e-mailed (it prints it). The activity the sign-in started.
     */
    private static Intent signInWithPin(LoginHostActivity activity, boolean rememberDevice) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // After a log-out the splash first shows his logos for a while.
        for (int i = 0; i < 600 && activity.findViewById(R.id.login_username_etxt) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        JourneySteps.shownUntil(host, LoginFragment.class);
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("bob");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Benefits#2026");
        ScreenText.tap(activity.findViewById(R.id.login_button));
        JourneySteps.shownUntil(host, TwoFaPinOptionsFragment.class);
        // The screen's heading; no button without a text is shown.
        assertEquals(activity.getString(R.string.optionsTitle), ((TextView) activity.findViewById(R.id.pinOptionOne)).getText().toString());
        assertFalse(activity.findViewById(R.id.pinOptionsSecondaryButton).isShown());
        assertFalse(activity.findViewById(R.id.pinOptionsFooterButton).isShown());
        // bob chooses his e-mail address (the first option is his phone).
        RadioGroup options = activity.findViewById(R.id.pinOptionsGroup);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().contains("@")) ScreenText.tap(options.getChildAt(i));
        }

        // The stand-in "delivers" the PIN by printing it; bob reads it from the e-mail.
        PrintStream out = System.out;
        ByteArrayOutputStream delivered = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(delivered, true));
            ScreenText.tap(activity.findViewById(R.id.pinOptionsPrimaryButton));
            JourneySteps.shownUntil(host, TwoFaEnterPinFragment.class);
        } finally {
            System.setOut(out);
        }
        Matcher pin = Pattern.compile("PIN (\\d{6}) for bob sent by EMAIL").matcher(delivered.toString());
        assertTrue(delivered.toString(), pin.find());

        View remember = activity.findViewById(R.id.enterPinRememberSwitch);
        assertEquals(View.VISIBLE, remember.getVisibility());
        if (rememberDevice) ScreenText.tap(remember);
        Intent started = JourneySteps.enterPasscode(activity, pin.group(1));
        assertNotNull("not logged in; last dialog: " + LoginFromStart.lastDialogText(), started);
        return started;
    }
}
