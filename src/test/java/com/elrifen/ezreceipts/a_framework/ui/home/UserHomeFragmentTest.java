package com.elrifen.ezreceipts.a_framework.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;

import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;



/**
 * After sign-in on the login screen, the logged-in host opens at its start
 * destination, the home dashboard, filled from LocalServer: the greeting with the user's name, the balances of the plans the login
 * downloaded, the card purchases that need a receipt, the recent claims (none of alice's seeded
 * claims is from the last 60 days) and the marketplace banner of the feature flag; its buttons
 * open the claim-type chooser and the settings hub.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeFragmentTest {

    private static final String BANNER_FLAG = "launchdarkly.flag.marketplace-super-banner";

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        System.clearProperty(BANNER_FLAG);
        Device.endProcess();
    }

    @Test
    public void dashboardIsFilledFromTheServer() throws Exception {
        // The banner comes from the flag that the LaunchDarkly stand-in's setting holds.
        System.setProperty(BANNER_FLAG, "{\"banner-title\":\"Vision deals\"}");
        Intent home = LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
        LoggedInHostActivity host = Robolectric.buildActivity(LoggedInHostActivity.class, home).setup().get();
        String text = "";
        for (int i = 0; i < 600 && !text.contains("receipt:"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text = collect(host.getWindow().getDecorView(), new StringBuilder()).toString();
        }
        assertTrue(text, text.contains("Hello, Alice"));
        assertTrue(text, text.contains("Health Care FSA: $1850.00 available"));
        assertTrue(text, text.contains("Dependent Care FSA: $2400.00 available"));
        assertTrue(text, text.contains("Card purchases that need a receipt: 1"));
        assertTrue(text, text.contains("No claims in the last 60 days."));
        assertTrue(text, text.contains("Vision deals"));

        // The claim-type chooser and the settings hub are opened from home.
        NavController nav = ((NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.loggedInNavHost)).getNavController();
        host.findViewById(R.id.submitClaimButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.torsaBexChooser, nav.getCurrentDestination().getId());
        nav.popBackStack();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.settingsButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.settings_fragment, nav.getCurrentDestination().getId());
    }

    private static StringBuilder collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return text;
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }
}
