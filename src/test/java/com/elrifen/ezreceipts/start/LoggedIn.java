package com.elrifen.ezreceipts.start;

import com.elrifen.d_entity.bean.ClientConfigurationEntity;
import com.elrifen.d_entity.bean.CurrentSessionEntity;
import com.elrifen.d_entity.bean.LinkEntity;
import com.elrifen.ezreceipts.a_framework.api.parser.UserProfileParser;
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile;
import com.elrifen.ezreceipts.comm.Session;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.di.AppInjector;
import app.profile.UserProfile2;
import app.repository.FlagHolder;
import locator.ServiceLocator;
import repository.CurrentSessionRepository;

/**
 * A signed-in state for tests of the logged-in screens. The login screens' code is not in the build
 * yet, so this signs in on the backend stand-in (LocalServer) over HTTPS as the login request does
 * (GET login, Basic credentials, logon-type 1), reads the profile with the app's UserProfileParser,
 * fetches the client configuration with the session cookie, and stores what the login code stores:
 * the current session (user name, usertoken cookie, password), the login flag, and the legacy
 * Session's profile and translated client configuration (ClientConfigurationStore.set,
 * UserProfileStorage.setEntity).
 */
public final class LoggedIn {

    private LoggedIn() {
    }

    /** Signs the user in on LocalServer (which must be started) and stores the session in the app. */
    public static UserProfile2 as(String username, String password) throws Exception {
        // The chosen tenant, stored as the login screen's server choice stores it.
        app.phone.PreferenceStore.getInstance().putString("runModeTenantValue", "stage");
        String base = "https://" + LocalServer.host() + "/ezr/";
        // The JVM's default socket factory may predate LocalServer's trust store (an earlier test
        // opened a connection), so these calls trust the stand-in explicitly.
        javax.net.ssl.SSLSocketFactory trust = backend.Tls.clientContext(java.nio.file.Path.of("target/test-tls")).getSocketFactory();
        HttpsURLConnection login = (HttpsURLConnection) new URL(base + "login").openConnection();
        login.setSSLSocketFactory(trust);
        login.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8)));
        login.setRequestProperty("logon-type", "1");
        if (login.getResponseCode() != 200) {
            throw new IllegalStateException("login answered " + login.getResponseCode());
        }
        String cookie = null;
        for (java.util.Map.Entry<String, List<String>> h : login.getHeaderFields().entrySet()) {
            if (!"set-cookie".equalsIgnoreCase(h.getKey())) continue;
            for (String c : h.getValue()) {
                if (c.startsWith("usertoken=")) cookie = c.split(";")[0];
            }
        }
        byte[] xml;
        try (InputStream in = login.getInputStream()) {
            xml = in.readAllBytes();
        }
        UserProfile2 parsed = (UserProfile2) new UserProfileParser(new ByteArrayInputStream(xml)).parse();

        HttpsURLConnection config = (HttpsURLConnection) new URL(base + "client-configuration").openConnection();
        config.setSSLSocketFactory(trust);
        config.setRequestProperty("Cookie", cookie);
        JSONObject json;
        try (InputStream in = config.getInputStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("clientConfigurations");
        }
        List<LinkEntity> links = new ArrayList<>();
        JSONArray array = json.getJSONArray("links");
        for (int i = 0; i < array.length(); i++) {
            JSONObject l = array.getJSONObject(i);
            links.add(new LinkEntity(l.getString("resourceName"), l.getString("href")));
        }
        ClientConfigurationEntity entity = new ClientConfigurationEntity();
        // The login's mapper (ClientConfigurationsResultMapper) fills links through the entity's
        // full constructor; only the links matter to the logged-in screens.
        java.lang.reflect.Field linksField = ClientConfigurationEntity.class.getDeclaredField("links");
        linksField.setAccessible(true);
        linksField.set(entity, links);
        // The mapper keeps the FSA store's address (fsaStoreUrl) under environment.
        java.lang.reflect.Field storeField = ClientConfigurationEntity.class.getDeclaredField("environment");
        storeField.setAccessible(true);
        storeField.set(entity, json.optString("fsaStoreUrl", null));

        CurrentSessionRepository sessions = AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class);
        CurrentSessionEntity current = sessions.get();
        current.sessionKey = username.toCharArray();
        current.sessionIv = cookie.toCharArray();
        current.password = password.toCharArray();
        sessions.saveCurrentSession(current);
        AppInjector.tryGetInstance().getInstance(FlagHolder.class).setFlagged(true);

        // Stored as the login stores it (ClientConfigurationStore.set also hands the session its
        // translated configuration).
        AppInjector.tryGetInstance().getInstance(app.repository.ClientConfigurationRepository.class).saveClientConfiguration(entity);
        Session session = ServiceLocator.get(Session.class);
        UserProfile profile = new UserProfile();
        profile.setUsername(parsed.getUsername());
        profile.setFirstName(parsed.getFirstName());
        profile.setLastName(parsed.getLastName());
        profile.setEmployeeID(parsed.getEmployeeId());
        profile.setEmployerID(parsed.getEmployerId());
        profile.setCompanyName(parsed.getCompanyName());
        profile.setHasEverEnrolledInHealthCare(parsed.getHasEverEnrolledInHealthCare());
        profile.setHasEverEnrolledInDependentCare(parsed.getHasEverEnrolledInDependentCare());
        profile.setHasEverEnrolledInCommuter(parsed.getHasEverEnrolledInCommuter());
        profile.setHasEverEnrolledInWellness(parsed.getHasEverEnrolledInWellness());
        session.setUserProfile(profile);
        return parsed;
    }

    /**
     * Signs in on the server the login screen's server switch stores, through the app's HTTP client
     * (which trusts the stand-in whatever SSL use came first); the session cookie.
     */
    public static String sessionCookie(String username, String password) throws Exception {
        com.elrifen.ezreceipts.a_framework.storage.persisted.ServerPersistentStorageImpl servers =
                new com.elrifen.ezreceipts.a_framework.storage.persisted.ServerPersistentStorageImpl();
        servers.set(servers.getDefaultRunMode(), "stage");
        okhttp3.Request login = new okhttp3.Request.Builder()
                .url(com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest.buildBaseUrl("login"))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8)))
                .header("logon-type", "1").build();
        try (okhttp3.Response answer = com.elrifen.framework.android.comm.http.RetrofitClientInstance.getRetrofit()
                .callFactory().newCall(login).execute()) {
            if (answer.code() != 200) {
                throw new IllegalStateException("login answered " + answer.code());
            }
            return answer.header("Set-Cookie").split(";")[0];
        }
    }

    /** A receipt image as the import step keeps it: encrypted with the app's key, "_enc" name. */
    public static java.io.File importedReceipt(android.content.Context app, String name) throws Exception {
        java.io.File plain = new java.io.File(app.getCacheDir(), name);
        java.nio.file.Files.write(plain.toPath(), ("image " + name).getBytes(StandardCharsets.UTF_8));
        // ImageFiles' folder (files/images/imported) of this process's app: its static paths keep
        // the first test's files dir.
        java.io.File stored = new java.io.File(app.getFilesDir(), "images/imported/" + name + "_enc");
        stored.getParentFile().mkdirs();
        ServiceLocator.get(crypto.FileEncryptor.class).encryptFile(plain, stored);
        return stored;
    }
}
