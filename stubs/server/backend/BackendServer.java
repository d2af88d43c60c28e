package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;

/**
 * The app's backend stand-in: HTTPS on loopback only. Every endpoint lives under PREFIX, which is
 * the pathPart1 of the run mode in src/main/assets/run_modes.xml. The other endpoints are
 * registered in start() next to LoginEndpoints, each class with its own register(router, accounts).
 */
public final class BackendServer {
    public static final String PREFIX = "/ezr";

    private final HttpsServer server;
    public final Accounts accounts;
    public final Router router = new Router();
    /** The account-protection (device risk) endpoints, whose received events and tokens tests read. */
    RiskEndpoints risk;
    /** The SDKs' sign-in services (journeys, crypto sessions, WebAuthn, log upload), under PREFIX/sdk/. */
    public SdkEndpoints sdk;
    /** The identity-verification service of the sign-in SDK (IdvEndpoints). */
    IdvEndpoints idv;

    private BackendServer(HttpsServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port, SSLContext tls, Accounts accounts) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        BackendServer s = new BackendServer(https, accounts);
        LoginEndpoints.register(s.router, accounts);
        PasswordEndpoints.register(s.router, accounts);
        ClaimHandlers.register(s.router, accounts);
        ClaimLookups.register(s.router, accounts);
        IntercomEndpoints.register(s.router, accounts);
        EnrolledPlansEndpoints.register(s.router, accounts);
        LogoutEndpoints.register(s.router, accounts);
        GovSignInEndpoints.register(s.router, accounts);
        AppMessagesEndpoints.register(s.router, accounts, Path.of(System.getProperty("backend.appMessages", "stubs/server/app-messages.json")));
        UserData data = UserData.load(Path.of(System.getProperty("backend.userData", "stubs/server/userdata.properties")));
        AccountHandlers.register(s.router, accounts, data);
        SettingsHandlers.register(s.router, accounts, data,
                GeoLists.register(s.router, accounts, Path.of(System.getProperty("backend.geo", "stubs/server/geo.properties"))));
        s.risk = RiskEndpoints.register(s.router);
        s.risk.loggingClients = List.of(accounts.setting("sdkLogging").split(","));
        s.sdk = SdkEndpoints.register(s.router, accounts, s.risk);
        s.idv = IdvEndpoints.register(s.router, Path.of(System.getProperty("backend.idv", "stubs/server/idv.properties")));
        s.sdk.idv = s.idv;
        MarketplaceImages.register(s.router, Path.of(System.getProperty("backend.marketplace", "stubs/server/marketplace")));
        https.createContext("/", s.router);
        https.setExecutor(Executors.newFixedThreadPool(8));
        https.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }
}
