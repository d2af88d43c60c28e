package com.elrifen.ezreceipts.start;

import java.net.URL;
import java.nio.file.Path;

import javax.net.ssl.HttpsURLConnection;

import backend.Accounts;
import backend.BackendServer;
import backend.Tls;

/**
 * The backend stand-in for tests, started in this JVM once, on a free loopback port, and trusted
 * through the JVM's trust store as the start command does. Device.prepare points the run mode at it.
 */
public final class LocalServer {

    private static BackendServer server;
    private static int port;

    private LocalServer() {
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            Path tls = Path.of("target/test-tls");
            Tls.ensureStores(tls);
            System.setProperty("javax.net.ssl.trustStore", tls.resolve(Tls.TRUSTSTORE).toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
            // The JVM's default TLS context is made once; one made before this point lacks the store.
            javax.net.ssl.SSLContext trusting = Tls.clientContext(tls);
            javax.net.ssl.SSLContext.setDefault(trusting);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
            server = BackendServer.start(0, Tls.serverContext(tls), Accounts.load(Path.of("stubs/server/accounts.properties")));
            port = server.port();
        }
        return server;
    }

    /** host:port of the running stand-in, or null when no test started it. */
    public static synchronized String host() {
        return server == null ? null : "127.0.0.1:" + port;
    }

    /** A GET of path on the running stand-in with the session cookie, as the app sends it. */
    public static HttpsURLConnection get(String path, String cookie) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + host() + path).openConnection();
        c.setSSLSocketFactory(Tls.clientContext(Path.of("target/test-tls")).getSocketFactory());
        c.setRequestProperty("Cookie", cookie);
        return c;
    }
}
