/*
 * Runs a password journey through TSIdo against a backend started for each test with freshly
 * created TLS stores. AndroidKeyStoreStandIn.install is called first. Each step sends one request
 * and waits on its own Answer, whose await drives the main looper and fails the test on any SDK or
 * network error. The steps must run in journey order: start, an empty client-input reply to the
 * risk step, a wrong password that leaves the journey on the password form with a count of one,
 * and the account's password, which yields a token the server maps back to the user.
 */
package com.obridex.idosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import backend.Accounts;
import backend.BackendServer;
import backend.SdkEndpoints;
import backend.Tls;

import devicekeystore.AndroidKeyStoreStandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The journey login through TSIdo against the backend stand-in, on an encrypted crypto session:
 * start journey -> device risk step (answered here without an action token) -> password step (form
 * CredentialPasswordForm) -> a wrong password keeps the step ->
 * the account's password ends the journey with an access token that the backend knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TSIdoPasswordJourneyTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The JVM reads the trustStore properties when its default SSL context is first created,
        // so they take effect only if nothing created that context earlier in the process.
        Path tls = Files.createTempDirectory("sdk-tls");
        Tls.ensureStores(tls);
        System.setProperty("javax.net.ssl.trustStore", tls.resolve(Tls.TRUSTSTORE).toString());
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        // Asked for port 0, and the real port is read later through server.port(); the accounts
        // come from the properties file.
        server = BackendServer.start(0, Tls.serverContext(tls), Accounts.load(Path.of("stubs/server/accounts.properties")));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Collects one call's outcome. Instructions are ignored, and a network exception is wrapped as
     * a NetworkError, so await reports both kinds of failure the same way.
     */
    private static final class Answer implements TSIdoCallback<TSIdoServiceResponse> {
        TSIdoServiceResponse result;
        TSIdoSdkError error;

        @Override public void idoSuccess(TSIdoServiceResponse result) { this.result = result; }
        @Override public void idoInstruction(TSIdoInstruction instruction) { }
        @Override public void idoError(TSIdoSdkError error) { this.error = error; }
        @Override public void idoNetworkError(Exception error) { this.error = new TSIdoSdkError(TSIdoErrorCode.NetworkError, String.valueOf(error), error); }

        /**
         * Polls for up to 20 seconds while draining the main looper. On an error, the first
         * assertion fails and shows the SDK's message; on a timeout, assertNotNull fails.
         */
        TSIdoServiceResponse await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 20_000;
            while (result == null && error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(null, error == null ? null : error.getErrorMessage());
            assertNotNull(result);
            return result;
        }
    }

    @Test
    public void passwordJourneyEndsWithAnAccessToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        TSIdo.INSTANCE.initializeSDK(app, "ezr-android-local", new TSIdoInitOptions("https://127.0.0.1:" + server.port() + "/ezr/sdk", null, null, null));
        Answer started = new Answer();
        TSIdo.INSTANCE.startJourney("v5-mobile-journey-root",
                new TSIdoStartJourneyOptions(Map.of("username", "alice"), null, TSIdoEncryptionMode.Full), started);
        assertEquals(TSIdoJourneyActionType.DrsTriggerAction.getType(), started.await().getJourneyStepId());

        Answer unassessed = new Answer();
        // An empty map of client input answers the risk step.
        TSIdo.INSTANCE.submitClientResponse(TSIdoClientResponseOptionType.ClientInput.getType(), Map.of(), unassessed);
        assertEquals(SdkEndpoints.PASSWORD_FORM, unassessed.await().getJourneyStepId());

        Answer wrong = new Answer();
        TSIdo.INSTANCE.submitClientResponse("password", Map.of("password", "not-it"), wrong);
        TSIdoServiceResponse again = wrong.await();
        assertEquals(SdkEndpoints.PASSWORD_FORM, again.getJourneyStepId());
        // optInt gives 0 when the key is missing, so 1 shows the server counted this attempt.
        assertEquals(1, again.getResponseData().optJSONObject("app_data").optInt("wrongPasswords"));

        Answer signedIn = new Answer();
        TSIdo.INSTANCE.submitClientResponse("password", Map.of("password", "Receipts#2026"), signedIn);
        TSIdoServiceResponse done = signedIn.await();
        assertEquals(TSIdoJourneyActionType.Success.getType(), done.getJourneyStepId());
        // The token resolves to alice in the server's account store, so the server issued it for
        // that account.
        assertEquals("alice", server.accounts.accessTokenUser(done.getToken()).username);
    }
}
