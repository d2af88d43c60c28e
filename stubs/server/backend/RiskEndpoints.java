package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the account-protection (device risk) service of the sign-in SDK
 * (com.obridex.accountprotection): GET {base}risk-collect/device/conf gives the SDK its settings and
 * the RSA key its event batches are wrapped with; POST {base}risk-collect/device/events takes a
 * batch ({data: AES-GCM of the gzipped JSON, key: RSA-OAEP of {symKey, iv}}), stores its events per
 * device and answers with the device session token and, for each action event, a new action token.
 */
final class RiskEndpoints {
    static final String BASE = "/risk-collect/device/";
    /** Action types the SDK may trigger (the configuration's "actions"). */
    static final List<String> ACTIONS = List.of("login", "register", "transaction", "password_reset", "logout",
            "checkout", "account_details_change", "account_auth_change", "withdraw", "credits_change");

    /** One issued action token: what was triggered, by which device and user, when. */
    static final class ActionToken {
        final String action;
        final String deviceId;
        final String userId;
        final long issuedAt;

        ActionToken(String action, String deviceId, String userId, long issuedAt) {
            this.action = action;
            this.deviceId = deviceId;
            this.userId = userId;
            this.issuedAt = issuedAt;
        }
    }

    private final KeyPair keys;
    private final String keyId = UUID.randomUUID().toString();
    private final SecureRandom random = new SecureRandom();
    /** Events received, by device id, in arrival order. */
    final Map<String, List<Map<String, Object>>> events = new ConcurrentHashMap<>();
    final Map<String, String> sessionTokens = new ConcurrentHashMap<>();
    final Map<String, ActionToken> actionTokens = new ConcurrentHashMap<>();
    /** The user id each event batch carried ("" = none), in arrival order. */
    final List<String> batchUsers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Per client: which screens the SDK's interaction collector skips or keeps (screensIgnoreList, screensAllowList). */
    final Map<String, Map<String, List<String>>> mobileScreens = new ConcurrentHashMap<>();
    /** Clients whose SDK keeps and uploads its log lines (the configuration's isLoggerEnabled; data file: sdkLogging). */
    List<String> loggingClients = List.of();

    private RiskEndpoints() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    static RiskEndpoints register(Router router) {
        try {
            RiskEndpoints e = new RiskEndpoints();
            router.add("GET", BASE + "conf", e::configuration)
                    .add("POST", BASE + "events", e::events)
                    // also under the sign-in SDKs' base (the OIDC tenant's baseUrl), which the app
                    // hands the account-protection SDK
                    .add("GET", SdkEndpoints.BASE + "risk-collect/device/conf", e::configuration)
                    .add("POST", SdkEndpoints.BASE + "risk-collect/device/events", e::events);
            return e;
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void configuration(Exchange ex) throws IOException {
        String clientId = query(ex, "clientId");
        if (clientId == null || clientId.isEmpty()) {
            ex.sendError(400, "Bad request", "clientId is required");
            return;
        }
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("kid", keyId);
        key.put("kty", "RSA");
        key.put("e", Base64.getEncoder().encodeToString(unsigned(pub.getPublicExponent())));
        key.put("n", Base64.getUrlEncoder().encodeToString(unsigned(pub.getModulus())));
        Map<String, Object> conf = new LinkedHashMap<>();
        conf.put("sdkEnabled", true);
        conf.put("publicKeyObj", key);
        conf.put("timeStamp", System.currentTimeMillis());
        conf.put("actions", ACTIONS);
        conf.put("bufferSize", 10);
        conf.put("bufferInterval", 5000);
        conf.put("staticDataInterval", 86400000);
        conf.put("maxParallelRequests", 2);
        conf.put("connectionTimeout", 10000);
        conf.put("requestRetryCount", 1);
        if (mobileScreens.containsKey(clientId)) conf.put("mobileScreensConfig", mobileScreens.get(clientId));
        if (loggingClients.contains(clientId)) conf.put("isLoggerEnabled", true);
        ex.sendJson(200, conf);
    }

    @SuppressWarnings("unchecked")
    private void events(Exchange ex) throws IOException {
        Map<String, Object> payload;
        try {
            Map<String, Object> body = (Map<String, Object>) ex.json();
            payload = (Map<String, Object>) Json.parse(decrypt((String) body.get("data"), (String) body.get("key")));
        } catch (RuntimeException | GeneralSecurityException e) {
            ex.sendError(400, "Bad request", "Events payload could not be read");
            return;
        }
        String deviceId = String.valueOf(payload.get("deviceId"));
        String userId = payload.get("userId") instanceof String ? (String) payload.get("userId") : "";
        List<Object> received = payload.get("events") instanceof List ? (List<Object>) payload.get("events") : List.of();
        batchUsers.add(userId);
        List<Map<String, Object>> stored = events.computeIfAbsent(deviceId, d -> new ArrayList<>());
        String actionToken = null;
        synchronized (stored) {
            for (Object o : received) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> event = (Map<String, Object>) o;
                stored.add(event);
                if ("action".equals(event.get("type"))) {
                    String action = Json.findString(event, "action_type");
                    actionToken = token();
                    actionTokens.put(actionToken, new ActionToken(action, deviceId, userId, System.currentTimeMillis()));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (actionToken != null) answer.put("actionToken", actionToken);
        answer.put("sessionToken", sessionTokens.computeIfAbsent(deviceId, d -> token()));
        if (!userId.isEmpty()) answer.put("userId", userId);
        ex.sendJson(200, answer);
    }

    /** Undoes the SDK's wrapping: RSA-OAEP(SHA-256) opens {symKey, iv}, AES-GCM opens the gzipped JSON. */
    private String decrypt(String data, String key) throws GeneralSecurityException, IOException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        byte[] wrapped = rsa.doFinal(Base64.getMimeDecoder().decode(key));
        @SuppressWarnings("unchecked")
        Map<String, Object> sym = (Map<String, Object>) Json.parse(new String(wrapped, StandardCharsets.UTF_8));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode((String) sym.get("symKey")), "AES"),
                new GCMParameterSpec(128, Base64.getDecoder().decode((String) sym.get("iv"))));
        byte[] zipped = aes.doFinal(Base64.getMimeDecoder().decode(data));
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static byte[] unsigned(BigInteger v) {
        byte[] b = v.toByteArray();
        return b[0] == 0 && b.length > 1 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String query(Exchange ex, String name) {
        String raw = ex.http.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && Exchange.decode(part.substring(0, eq)).equals(name)) return Exchange.decode(part.substring(eq + 1));
        }
        return null;
    }
}
