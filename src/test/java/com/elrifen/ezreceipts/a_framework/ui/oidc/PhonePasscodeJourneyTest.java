package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.two_fa.TwoFaPinOptionsFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The journey's passcode step: after erin's password on the login screen the journey offers her phone
 * (LowRiskPhoneOtp); the delivery options screen sends her choice back to the journey, which texts a
 * passcode (CollectPasscode); "Request another PIN" and "Send" text a new one; the old passcode typed on the
 * PIN screen is refused, the new one goes back to the journey, whose token signs her in to the app: home and
 * "View all claims" show her claim.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePasscodeJourneyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The runtime's user agent, which a device always has and the journey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server.accounts.find("erin").set("phoneOtp", "true");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("erin").set("phoneOtp", "");
        Device.endProcess();
    }

    @Test
    public void textedPasscodeSignsIn() throws Exception {
        LoginHostActivity activity = ConfirmContactInformationJourneyTest.logInErin(false, TwoFaPinOptionsFragment.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);

        String old = JourneySteps.sendPasscode(activity, host, "erin");
        // "Enter" sits below the code field.
        assertTrue(activity.findViewById(R.id.enterPinSubmitButton).getTop() >= activity.findViewById(R.id.enterPinLayout).getBottom());
        // "Request another PIN" goes back to the delivery options; "Send" there texts a new passcode, and the old one is refused.
        ScreenText.tap(activity.findViewById(R.id.enterPinSecondaryButton));
        JourneySteps.shownUntil(host, TwoFaPinOptionsFragment.class);
        String fresh = JourneySteps.sendPasscode(activity, host, "erin");
        Intent started = JourneySteps.enterPasscode(activity, old, fresh);
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        ClaimsAndActivityTest.claimShownAfterSignIn(started, "Willow Physio");
    }
}
