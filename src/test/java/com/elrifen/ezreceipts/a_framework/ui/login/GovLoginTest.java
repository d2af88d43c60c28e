package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;

import app.phone.PreferenceStore;

import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On a server whose users sign in with their government ID (the run mode's govAuth*
 * attributes), the login tap opens the sign-in service's authorize page in the browser with a PKCE
 * S256 challenge, state and nonce; the user signs in there, the service redirects to the app's link
 * with a code, the login host gets it back, exchanges it with the verifier (the id_token's nonce
 * checked) and the access-token login opens the logged-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class GovLoginTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void aliceSignsInWithHerGovernmentId() throws Exception {
        String govHost = LocalServer.host().replace("127.0.0.1", "localhost");
        // The install chose the government sign-in server (the login screen's server list stores it).
        PreferenceStore.getInstance().putString("runModeValue", govHost);
        LoginHostActivity login = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent browser = LoginFromStart.logIn(login, "alice", "Receipts#2026");
        assertNotNull("no browser; last dialog: " + LoginFromStart.lastDialogText(), browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri authorize = browser.getData();
        assertEquals("https://" + govHost + "/openid_connect/authorize", authorize.buildUpon().clearQuery().build().toString());
        assertEquals("S256", authorize.getQueryParameter("code_challenge_method"));
        assertEquals(43, authorize.getQueryParameter("code_challenge").length());

        // The browser: the sign-in page, then its form sent with alice's password.
        // (as a browser does, with the query's spaces quoted)
        HttpsURLConnection page = (HttpsURLConnection) new URI("https", authorize.getAuthority(), authorize.getPath(),
                authorize.getQuery(), null).toURL().openConnection();
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder form = new StringBuilder("username=alice&password=" + URLEncoder.encode("Receipts#2026", StandardCharsets.UTF_8));
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), StandardCharsets.UTF_8));
        }
        HttpsURLConnection signIn = (HttpsURLConnection) new URL("https://" + govHost + "/openid_connect/authorize").openConnection();
        signIn.setInstanceFollowRedirects(false);
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = signIn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, signIn.getResponseCode());
        Uri redirect = Uri.parse(signIn.getHeaderField("Location"));
        assertTrue(redirect.toString(), redirect.toString().startsWith(authorize.getQueryParameter("redirect_uri") + "?code="));
        assertEquals(authorize.getQueryParameter("state"), redirect.getQueryParameter("state"));

        // The redirect opens the login host by the app's link; the code goes to the token exchange.
        LoginHostActivity back = Robolectric.buildActivity(LoginHostActivity.class, new Intent(Intent.ACTION_VIEW, redirect)).setup().get();
        Intent loggedIn = LoginFromStart.nextStarted(back, Duration.ofMinutes(1));
        assertNotNull("no login; last dialog: " + LoginFromStart.lastDialogText(), loggedIn);
        assertEquals(LoggedInHostActivity.class.getName(), loggedIn.getComponent().getClassName());
    }
}
