package backend;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The government-ID sign-in: the sign-in service's authorize page (GET shows the sign-in
 * form, POST checks the user's password and redirects to redirect_uri with a one-time code and the
 * request's state) and the app backend's code exchange (POST PREFIX/api/gov/token: the code's PKCE
 * S256 challenge must match the code_verifier; answers an access token for PREFIX/login/access-token
 * and an id_token carrying the authorize request's nonce).
 */
final class GovSignInEndpoints {
    static final String AUTHORIZE = "/openid_connect/authorize";

    /** What an authorize request bound to its code. */
    private record Grant(Accounts.User user, String clientId, String challenge, String nonce, String acr) {
    }

    private final Accounts accounts;
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();
    private final byte[] signingKey = new byte[32];

    private GovSignInEndpoints(Accounts accounts) {
        this.accounts = accounts;
        new SecureRandom().nextBytes(signingKey);
    }

    static void register(Router router, Accounts accounts) {
        GovSignInEndpoints e = new GovSignInEndpoints(accounts);
        router.add("GET", AUTHORIZE, e::page)
                .add("POST", AUTHORIZE, e::signIn)
                .add("POST", BackendServer.PREFIX + "/api/gov/token", e::token);
    }

    private static final String[] REQUEST = {"acr_values", "client_id", "redirect_uri", "response_type", "scope",
            "code_challenge", "code_challenge_method", "state", "nonce", "prompt"};

    private void page(Exchange ex) throws IOException {
        StringBuilder form = new StringBuilder("<html><body><form method=\"post\" action=\"" + AUTHORIZE + "\">");
        for (String name : REQUEST) {
            String v = ex.query(name);
            if (v != null) form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(html(v)).append("\">");
        }
        form.append("<input name=\"username\"><input type=\"password\" name=\"password\"><button>Sign in</button></form></body></html>");
        ex.send(200, "text/html; charset=utf-8", form.toString());
    }

    private void signIn(Exchange ex) throws IOException {
        Map<String, String> f = ex.form();
        String redirect = f.get("redirect_uri");
        if (redirect == null || redirect.isEmpty() || !"code".equals(f.get("response_type"))
                || f.get("code_challenge") == null || !"S256".equals(f.get("code_challenge_method"))) {
            ex.send(400, "text/plain; charset=utf-8", "invalid_request");
            return;
        }
        Accounts.User u = accounts.authenticate(f.get("username"), f.get("password"));
        if (u == null) {
            ex.send(401, "text/plain; charset=utf-8", "The username or password is incorrect.");
            return;
        }
        String code = Accounts.randomToken();
        grants.put(code, new Grant(u, f.get("client_id"), f.get("code_challenge"), f.get("nonce"), f.get("acr_values")));
        String state = f.get("state");
        ex.addHeader("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8)));
        ex.send(302, null, null);
    }

    private void token(Exchange ex) throws IOException {
        Map<String, String> f = ex.form();
        Grant g = f.get("code") == null ? null : grants.remove(f.get("code"));
        if (!"authorization_code".equals(f.get("grant_type")) || g == null) {
            ex.sendJson(400, Map.of("error", "invalid_grant"));
            return;
        }
        if (f.get("code_verifier") == null || !s256(f.get("code_verifier")).equals(g.challenge())) {
            ex.sendJson(400, Map.of("error", "code_verifier did not match code_challenge"));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        String accessToken = accounts.issueAccessToken(g.user());
        String idToken = idToken(SdkEndpoints.map("sub", g.user().username, "iss", "https://" + ex.header("Host"),
                "acr", g.acr(), "nonce", g.nonce(), "aud", g.clientId(), "jti", Accounts.randomToken(),
                "at_hash", s256(accessToken).substring(0, 22), "exp", now + 300, "iat", now, "nbf", now));
        ex.sendJson(200, SdkEndpoints.map("access_token", accessToken, "token_type", "Bearer", "expires_in", 300,
                "id_token", idToken));
    }

    /** header.payload.signature, base64url without padding, signed with HS256 under the service's key. */
    private String idToken(Map<String, Object> claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString(Json.write(Map.of("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
