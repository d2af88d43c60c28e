package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.a_framework.ui.two_fa.TwoFaPinOptionsFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Contact confirmation: erin, whose account must confirm its contact information, signs in
 * on the login screen (the journey) and skips the passkey offer; the journey's
 * ConfirmContactInformation step opens the contact screen, which shows the e-mail and phone the
 * journey sent. An e-mail without "@" and a 3-digit phone are refused by the journey (nothing is
 * stored); she changes both to good values and saves: the journey stores them and signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmContactInformationJourneyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The runtime's user agent, which a device always has and the journey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server.accounts.find("erin").set("passkeyEducation", "true");
        server.accounts.find("erin").set("confirmContact", "true");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("erin").set("passkeyEducation", "");
        server.accounts.find("erin").set("confirmContact", "");
        server.accounts.find("erin").set("phoneOtp", "");
        server.accounts.find("erin").set("email", "erin.walsh@example.com");
        server.accounts.find("erin").set("phone", "503-555-0188");
        Device.endProcess();
    }

    /**
     * Opens the launcher's login screen, where erin types her name and password and taps "Log in";
     * when skipPasskeyOffer, she skips the passkey the journey offers first. Waits for the journey's
     * screen of the type; the login host.
     */
    static LoginHostActivity logInErin(boolean skipPasskeyOffer, Class<?> screen) throws InterruptedException {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        JourneySteps.shownUntil(host, LoginFragment.class);
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("erin");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Orchard#2026");
        ScreenText.tap(activity.findViewById(R.id.login_button));
        if (skipPasskeyOffer) {
            JourneySteps.shownUntil(host, SetUpPasskeyFragment.class);
            ScreenText.tap(activity.findViewById(R.id.secondaryButton));
        }
        JourneySteps.shownUntil(host, screen);
        return activity;
    }

    @Test
    public void typedContactIsConfirmedThenSignedIn() throws Exception {
        LoginHostActivity activity = logInErin(true, UpdateContactInformationFragment.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        UpdateContactInformationFragment fragment =
                (UpdateContactInformationFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        EditText email = activity.findViewById(R.id.email_input);
        EditText phone = activity.findViewById(R.id.phone_input);
        assertEquals("erin.walsh@example.com", email.getText().toString());
        assertEquals("503-555-0188", phone.getText().toString());
        // What the profile cannot hold is refused: she stays on the screen, nothing is stored.
        saveRefused(activity, fragment, "erin.walsh.northwind.example", "503-555-0199");
        saveRefused(activity, fragment, "erin.walsh@northwind.example", "555");
        assertEquals("erin.walsh@example.com", server.accounts.find("erin").get("email"));
        assertEquals("503-555-0188", server.accounts.find("erin").get("phone"));
        assertEquals("true", server.accounts.find("erin").get("confirmContact"));

        email.setText("erin.walsh@northwind.example");
        phone.setText("503-555-0199");
        ScreenText.tap(activity.findViewById(R.id.save_button));
        Intent started = LoginFromStart.nextStarted(activity, Duration.ofSeconds(30));
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", server.accounts.find("erin").get("confirmContact"));
        assertEquals("erin.walsh@northwind.example", server.accounts.find("erin").get("email"));
        assertEquals("503-555-0199", server.accounts.find("erin").get("phone"));
    }

    /** Types the contact and saves; waits until the journey refused it and the screen took the answer. */
    private static void saveRefused(LoginHostActivity activity, UpdateContactInformationFragment fragment,
            String email, String phone) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.email_input)).setText(email);
        ((EditText) activity.findViewById(R.id.phone_input)).setText(phone);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            ScreenText.tap(activity.findViewById(R.id.save_button));
            for (int i = 0; i < 600 && !(printed.toString().contains("contact of erin refused") && !fragment.getViewState().isSubmitting()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("contact of erin refused"));
        assertTrue(fragment.isAdded());
    }

    /**
     * With a passcode step after the contact step: the passcode goes to the phone she just typed; a
     * wrong one is refused, the right one signs her in, and home and "View all claims" show her claim.
     */
    @Test
    public void confirmedContactThenPasscodeSignsIn() throws Exception {
        server.accounts.find("erin").set("phoneOtp", "true");
        LoginHostActivity activity = logInErin(true, UpdateContactInformationFragment.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, activity.findViewById(R.id.form_subtitle_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.name_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.phone_input)).setText("503-555-0199");
        ScreenText.tap(activity.findViewById(R.id.save_button));
        JourneySteps.shownUntil(host, TwoFaPinOptionsFragment.class);

        String passcode = JourneySteps.sendPasscode(activity, host, "erin");
        assertEquals("Confirmation code", ((TextView) activity.findViewById(R.id.enterPinTitle)).getText().toString());
        assertEquals("Check your phone at ***-***-0199 for a text message. We sent you a confirmation code.",
                ((TextView) activity.findViewById(R.id.enterPinSubtitle)).getText().toString());
        Intent started = JourneySteps.enterPasscode(activity, passcode);
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("503-555-0199", server.accounts.find("erin").get("phone"));
        ClaimsAndActivityTest.claimShownAfterSignIn(started, "Willow Physio");
    }
}
