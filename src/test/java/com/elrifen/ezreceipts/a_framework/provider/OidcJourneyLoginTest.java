package com.elrifen.ezreceipts.a_framework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.Map;

import backend.BackendServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Erin, whom the login screen's username step finds to be a journey user,
 * logs in on the login screen. The journey (OidcProviderImpl over TSIdo) first asks for a device
 * risk action token, which TSAccountProtection.triggerAction gets from the risk service once the
 * SDK holds its configuration (the token comes back for the events it sends); then her password
 * goes through TSIdo and the journey's token signs her in to the logged-in host.
 * Logging is on for the tenant in the stand-in's settings, so the risk SDK keeps its log
 * lines and uploads them to the stand-in, which records them.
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

    @Test
    public void journeyLoginOnTheLoginScreen() throws Exception {
        Intent started = LoginFromStart.logInOnLoginScreen("erin", "Orchard#2026");
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("login", server.sdk.riskChecks.get("erin"));
        // Her password went through the journey, not to the password login (which records its logon type).
        assertNull(server.accounts.find("erin").lastLogonType);
        for (int i = 0; i < 300 && !server.sdk.logs.containsKey("riskID"); i++) {
            Thread.sleep(100);
        }
        assertFalse(server.sdk.logs.get("riskID").isEmpty());
    }

    @Test
    public void longLogLinesAreUploadedToo() throws Exception {
        LoginFromStart.logInOnLoginScreen("erin", "Orchard#2026");
        // The risk SDK logs its event payload, kept at 300 characters: more than one RSA block.
        for (int i = 0; i < 300 && !payloadLogged(); i++) {
            Thread.sleep(100);
        }
        assertTrue(payloadLogged());
    }

    private boolean payloadLogged() {
        return server.sdk.logs.getOrDefault("riskID", java.util.List.of()).stream()
                .anyMatch(e -> String.valueOf(((Map<?, ?>) e).get("text")).startsWith("Payload: "));
    }
}
