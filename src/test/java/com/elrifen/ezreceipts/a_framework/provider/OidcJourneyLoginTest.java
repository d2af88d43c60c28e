package com.elrifen.ezreceipts.a_framework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.di.AppInjector;
import app.oidc.ActionType;
import app.oidc.PasskeySuccessResult;
import backend.BackendServer;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.google.firebase.FirebaseApp;
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;

import java.util.concurrent.atomic.AtomicReference;

import oidc.OidcProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import result.Result;
import sc.q_2;

/**
 * Job 7 (issues 10, 12): the journey login through the app's OidcProvider (OidcProviderImpl, as the
 * login host gets it) against the backend stand-in. The journey's risk step is answered with the
 * action token that TSAccountProtection.triggerAction got from the risk service; the password step
 * comes next, a wrong password keeps it, the account's password ends the journey signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class OidcJourneyLoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        // On a device the manifest's FirebaseInitProvider does this from the app's Firebase values;
        // the host does not create content providers.
        FirebaseApp.initializeApp(app);
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    private static Result await(q_2<?> step) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        step.u(answer::set, failure::set);
        long end = System.currentTimeMillis() + 30_000;
        while (answer.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(failure.get());
        assertNotNull(answer.get());
        Result result = (Result) answer.get();
        assertNull(result.getError() == null ? null : result.getError().getTitle() + ": " + result.getError().getMessage(), result.getError());
        return result;
    }

    @Test
    public void riskStepThenPasswordSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OidcProvider provider = AppInjector.tryGetInstance().getInstance(OidcProvider.class);
        // The login host initializes the provider with itself; the SDKs take the tenant's base URL.
        provider.initialize(app);
        // Device risk collection acts once it holds the risk service's configuration.
        long confEnd = System.currentTimeMillis() + 30_000;
        while (!TSRiskIDConfigurationManager.getInstance(app).isSdkEnabled() && System.currentTimeMillis() < confEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(ActionType.CredentialPasswordForm.value, await(provider.startJourney("alice")).getData());
        assertEquals("login", server.sdk.riskChecks.get("alice"));

        assertEquals(ActionType.CredentialPasswordForm.value, await(provider.setPassword("not-it")).getData());

        Object signedIn = await(provider.setPassword("Receipts#2026")).getData();
        assertEquals("alice", server.accounts.accessTokenUser(((PasskeySuccessResult) signedIn).getToken()).username);
    }
}
