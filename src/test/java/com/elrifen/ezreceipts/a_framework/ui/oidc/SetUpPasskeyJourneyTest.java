package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.di.AppInjector;
import app.oidc.ActionType;
import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;


import oidc.OidcProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8, passkey set-up: the sign-in journey (job 7, through the login host's OidcProvider) answers
 * alice's password with its passkey step (MobilePasskeyEducation, offered by the stand-in while she
 * has no passkey); the login screen shows the set-up screen as it does for that step; tapping
 * "Set up a passkey" registers a passkey through the journey (WebAuthn registration, the Credential
 * Manager's provider stand-in) and the journey's token signs her in to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpPasskeyJourneyTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        // The runtime's user agent, which a device always has and the passkey SDK sends.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        server.accounts.find("alice").set("passkeyEducation", "true");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("alice").set("passkeyEducation", "");
        server.sdk.credentials.values().removeIf("alice"::equals);
        Device.endProcess();
    }

    @Test
    public void passkeySetUpSignsIn() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OidcProvider provider = AppInjector.tryGetInstance().getInstance(OidcProvider.class);
        assertEquals(ActionType.CredentialPasswordForm.value, JourneySteps.await(provider.startJourney("alice")));
        assertEquals(ActionType.MobilePasskeyEducation.value, JourneySteps.await(provider.setPassword("Receipts#2026")));

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ((LoginFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).showPasskeyEducation();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof SetUpPasskeyFragment);

        activity.findViewById(R.id.primaryButton).performClick();
        Intent started = null;
        for (int i = 0; i < 600 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(server.sdk.credentials.containsValue("alice"));
    }
}
