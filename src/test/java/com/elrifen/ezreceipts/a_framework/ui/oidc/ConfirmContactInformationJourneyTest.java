package com.elrifen.ezreceipts.a_framework.ui.oidc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import app.di.AppInjector;
import app.oidc.ActionType;
import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.login.LoginFragment;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LoginFromStart;


import oidc.OidcProvider;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9, contact confirmation: alice, whose account must confirm its contact information, passes
 * the journey's password and skips the passkey offer; the journey's ConfirmContactInformation step
 * opens the contact screen; submitting it sends the contact back, the journey stores it and signs
 * her in to the app.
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
        server.accounts.find("alice").set("passkeyEducation", "true");
        server.accounts.find("alice").set("confirmContact", "true");
    }

    @After
    public void tearDown() throws Exception {
        server.accounts.find("alice").set("passkeyEducation", "");
        server.accounts.find("alice").set("confirmContact", "");
        Device.endProcess();
    }

    @Test
    public void contactConfirmedThenSignedIn() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OidcProvider provider = AppInjector.tryGetInstance().getInstance(OidcProvider.class);
        assertEquals(ActionType.CredentialPasswordForm.value, JourneySteps.await(provider.startJourney("alice")));
        assertEquals(ActionType.MobilePasskeyEducation.value, JourneySteps.await(provider.setPassword("Receipts#2026")));

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ((LoginFragment) JourneySteps.shownUntil(host, LoginFragment.class)).showPasskeyEducation();
        JourneySteps.shownUntil(host, SetUpPasskeyFragment.class);
        activity.findViewById(R.id.secondaryButton).performClick();

        JourneySteps.shownUntil(host, UpdateContactInformationFragment.class);
        activity.findViewById(R.id.save_button).performClick();
        Intent started = LoginFromStart.nextStarted(activity, Duration.ofSeconds(30));
        assertNotNull("not signed in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("", server.accounts.find("alice").get("confirmContact"));
        assertEquals("alice.martin@example.com", server.accounts.find("alice").get("email"));
    }
}
