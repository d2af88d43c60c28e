package backend;

import java.io.IOException;

/**
 * The sign-out (GET api/logoutURL, sent when the user logs out or the session times out): the
 * session of the usertoken cookie ends, so later calls with it answer 401.
 */
final class LogoutEndpoints {
    private LogoutEndpoints() {
    }

    static void register(Router router, Accounts accounts) {
        router.add("GET", BackendServer.PREFIX + "/api/logoutURL", ex -> {
            if (LoginEndpoints.sessionUser(accounts, ex) == null) return;
            accounts.closeSession(ex.cookie("usertoken"));
            ex.send(200, null, null);
        });
    }
}
