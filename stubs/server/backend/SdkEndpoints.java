package backend;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The sign-in services of the vendored SDKs (com.obridex.idosdk, com.obridex.authentication,
 * com.ts.coresdk), served under {PREFIX}/sdk/ (the SDKs' base URL):
 * - ido/api/v2/auth/key_exchange: P-256 ECDH with the client's point, SHA-256 of the secret is the
 *   AES-CBC key of the crypto session; requests sent on a session come encrypted and are answered
 *   encrypted;
 * - ido/api/v2/auth/anonymous_invoke, assert, poll: a journey that first asks for a device risk
 *   action token (step transmit_acp, action "login": the token the account-protection SDK got from
 *   the risk service for that action, checked against the tokens RiskEndpoints issued; a journey
 *   answered without one goes on unassessed, an unknown token is rejected), then, from a user who
 *   has registered a passkey, for the passkey (form CredentialPasskeyForm, escape passkeys with the
 *   WebAuthn assertion, checked as authenticate/complete checks it; one that fails: the password
 *   step), else for the password
 *   (form CredentialPasswordForm, escape "password"), checks it against the account and ends with
 *   an access token that login/oidc accepts (also as json_data.id_token); from the account's second
 *   wrong password on (counted across its journeys until it signs in) it answers with form
 *   FailedPassword (app_data isAccountLocked after five; escape retry asks for the password again
 *   while not locked); a user whose field passkeyEducation is true and who has no passkey yet is first offered a passkey (form
 *   MobilePasskeyEducation: escape setup_new_passkey registers one through a WebAuthn registration
 *   step, whose encoded result is checked as register/complete checks it (escape failure or cancel:
 *   form FailedPasskeyRegistration, app_data completedSelfieIDV, passkeyRetryAllowed); a plain client
 *   input goes on without one; a user whose field confirmContact is true is then asked to confirm the
 *   email and phone the account holds: form ConfirmContactInformation, whose client input userEmail,
 *   userPrimaryPhone is stored on the account, before the registration when a passkey was chosen; an
 *   e-mail without "@" or a phone without 10 digits, which the profile cannot hold, is refused: the form
 *   again with assertion error 28, the SDK's ClientResponseNotValid);
 * - v1/auth/webauthn/register|authenticate/start|complete: WebAuthn sessions with a fresh challenge;
 *   complete checks the encoded result (session, challenge, ceremony type, known credential; a
 *   registration keeps the public key of its attestation, an assertion's ES256 signature over the
 *   authenticator data and client data is verified with it);
 * - /log/v{n}/client/{key}/{system}/{sub-system}: SDK log upload, printed to the server output and
 *   kept by sub-system.
 */
public final class SdkEndpoints {
    static final String BASE = BackendServer.PREFIX + "/sdk/";
    static final String IDO = BASE + "ido/api/v2/auth/";
    static final String WEBAUTHN = BASE + "v1/auth/webauthn/";
    public static final String PASSWORD_FORM = "CredentialPasswordForm";
    private static final int MAX_WRONG_PASSWORDS = 5;
    /** From this wrong password on the journey answers with its failed-password form. */
    private static final int FAILED_PASSWORD_FORM_AFTER = 2;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Base64.Encoder B64 = Base64.getEncoder();
    private static final Base64.Encoder B64URL = Base64.getUrlEncoder().withoutPadding();

    /** A journey: who signs in, the step it waits on and its device. */
    static final class Journey {
        final String sessionId = Accounts.randomToken();
        String deviceId;
        String username;
        String assertionId;
        String challenge;
        boolean riskAssessed;
        /** After the password: "education" (passkey set-up offered), "webauthn" (passkey being registered). */
        String step;
        int wrongPasswords;
        boolean done;
        /** The user chose to set up a passkey; with a contact step first, the registration follows it. */
        boolean passkeyWanted;
        /** The identity verification the journey's IDV step opened (IdvJourneyStep). */
        IdvEndpoints.Session idvSession;
    }

    /** A WebAuthn ceremony between start and complete. */
    static final class Ceremony {
        final String id = Accounts.randomToken();
        final String username;
        final String challenge;
        final boolean registration;

        Ceremony(String username, String challenge, boolean registration) {
            this.username = username;
            this.challenge = challenge;
            this.registration = registration;
        }
    }

    private final Accounts accounts;
    private final RiskEndpoints risk;
    /** The identity-verification service whose sessions the journey's IDV step opens. */
    IdvEndpoints idv;
    /** The action each journey's risk step was answered with (checked action token), by username. */
    public final Map<String, String> riskChecks = new ConcurrentHashMap<>();
    private final Map<String, byte[]> cryptoSessions = new ConcurrentHashMap<>();
    private final Map<String, Journey> journeys = new ConcurrentHashMap<>();
    /** Wrong passwords per username since the account last signed in (a new journey goes on counting). */
    private final Map<String, Integer> wrongPasswords = new ConcurrentHashMap<>();
    private final Map<String, Ceremony> ceremonies = new ConcurrentHashMap<>();
    /** Registered passkeys: credential id -> username. */
    public final Map<String, String> credentials = new ConcurrentHashMap<>();
    /** The public key of each registered passkey, by credential id (from its attestation's authenticator data). */
    private final Map<String, PublicKey> passkeyKeys = new ConcurrentHashMap<>();
    /** How each user last signed in through the journey (e.g. "the password", "a passkey"). */
    public final Map<String, String> signIns = new ConcurrentHashMap<>();
    /** The SDK log lines received, by sub-system (e.g. riskID), in arrival order. */
    public final Map<String, List<Object>> logs = new ConcurrentHashMap<>();
    /** The passcode step of users whose field phoneOtp is true (otp). */
    private final PasscodeJourneyStep passcodes = new PasscodeJourneyStep();

    private SdkEndpoints(Accounts accounts, RiskEndpoints risk) {
        this.accounts = accounts;
        this.risk = risk;
    }

    static SdkEndpoints register(Router router, Accounts accounts, RiskEndpoints risk) {
        SdkEndpoints e = new SdkEndpoints(accounts, risk);
        router.add("POST", IDO + "key_exchange", e::keyExchange)
                .add("POST", IDO + "anonymous_invoke", e::anonymousInvoke)
                .add("POST", IDO + "assert", e::assertion)
                .add("POST", IDO + "poll", e::poll)
                .add("POST", WEBAUTHN + "register/start", ex -> e.start(ex, true))
                .add("POST", WEBAUTHN + "authenticate/start", ex -> e.start(ex, false))
                .add("POST", WEBAUTHN + "register/complete", ex -> e.complete(ex, true))
                .add("POST", WEBAUTHN + "authenticate/complete", ex -> e.complete(ex, false))
                .add("POST", "/log/{version}/client/{key}/{system}/{subsystem}", e::logs);
        return e;
    }

    // ---- crypto session ----

    private void keyExchange(Exchange ex) throws IOException {
        Map<String, Object> body = object(ex.json());
        String y = null;
        for (Object h : list(body.get("headers"))) {
            Map<String, Object> header = object(h);
            if ("key_exchange".equals(header.get("type"))) y = (String) header.get("y");
        }
        if (y == null) {
            ex.sendError(400, "Bad request", "No key_exchange header.");
            return;
        }
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair server = g.generateKeyPair();
            ECPublicKey serverPublic = (ECPublicKey) server.getPublic();
            byte[] p = Base64.getDecoder().decode(y);
            if (p.length != 65 || p[0] != 4) throw new IllegalArgumentException("The key_exchange point must be an uncompressed P-256 point.");
            ECPoint point = new ECPoint(new BigInteger(1, java.util.Arrays.copyOfRange(p, 1, 33)), new BigInteger(1, java.util.Arrays.copyOfRange(p, 33, 65)));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(server.getPrivate());
            agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, serverPublic.getParams())), true);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            String sessionId = Accounts.randomToken();
            cryptoSessions.put(sessionId, key);
            List<Object> headers = new ArrayList<>();
            headers.add(map("type", "key_exchange", "scheme", 3, "crypto_session_id", sessionId, "y", B64.encodeToString(point(serverPublic))));
            send(ex, headers, map("crypto_session_id", sessionId), key, sessionId);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Key exchange failed: " + e.getMessage());
        }
    }

    private static byte[] point(ECPublicKey key) {
        byte[] out = new byte[65];
        out[0] = 4;
        fixed(key.getW().getAffineX(), out, 1);
        fixed(key.getW().getAffineY(), out, 33);
        return out;
    }

    private static void fixed(BigInteger v, byte[] out, int at) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, at + 32 - n, n);
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Cannot " + (mode == Cipher.DECRYPT_MODE ? "decrypt" : "encrypt") + ": " + e.getMessage());
        }
    }

    /** A request on the SDK envelope; an encrypted one is opened with its crypto session's key. */
    private final class Envelope {
        List<Object> headers = new ArrayList<>();
        Map<String, Object> data;
        byte[] key;
        String cryptoSessionId;

        Envelope(Exchange ex) throws IOException {
            Map<String, Object> body = object(ex.json());
            for (Object h : list(body.get("headers"))) {
                Map<String, Object> header = object(h);
                if ("encryption".equals(header.get("type"))) {
                    cryptoSessionId = (String) header.get("crypto_session_id");
                    key = cryptoSessions.get(cryptoSessionId);
                    if (key == null) throw new IllegalArgumentException("Unknown crypto session.");
                    byte[] iv = Base64.getDecoder().decode((String) header.get("iv"));
                    data = object(Json.parse(open(iv, body.get("data"))));
                    for (Object enc : list(body.get("enc_headers"))) headers.add(Json.parse(open(iv, enc)));
                    return;
                }
                headers.add(header);
            }
            data = object(body.get("data"));
        }

        private String open(byte[] iv, Object base64) {
            return new String(aes(Cipher.DECRYPT_MODE, key, iv, Base64.getDecoder().decode((String) base64)), StandardCharsets.UTF_8);
        }

        Map<String, Object> header(String type) {
            for (Object h : headers) {
                if (h instanceof Map && type.equals(((Map<?, ?>) h).get("type"))) return object(h);
            }
            return Map.of();
        }
    }

    /** Answers {error_code, error_message, headers, data}; data is encrypted when the request was. */
    private static void send(Exchange ex, List<Object> headers, Map<String, Object> data, byte[] key, String cryptoSessionId) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error_code", 0);
        out.put("error_message", "");
        List<Object> all = new ArrayList<>(headers);
        if (key != null) {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            all.add(map("type", "encryption", "iv", B64.encodeToString(iv), "crypto_session_id", cryptoSessionId));
            out.put("data", B64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv, Json.write(data).getBytes(StandardCharsets.UTF_8))));
        } else {
            out.put("data", data);
        }
        out.put("headers", all);
        ex.sendJson(200, out);
    }

    // ---- journeys ----

    private void anonymousInvoke(Exchange ex) throws IOException {
        Envelope in = new Envelope(ex);
        Journey j = new Journey();
        Object params = in.data.get("params");
        j.username = params instanceof Map ? (String) ((Map<?, ?>) params).get("username") : null;
        if (j.username == null || j.username.isBlank()) {
            ex.sendError(400, "Bad request", "The journey needs a username in its params.");
            return;
        }
        Map<String, Object> device = object(in.header("device").get("device"));
        j.deviceId = device.get("device_key_id") instanceof String ? (String) device.get("device_key_id") : Accounts.randomToken();
        j.wrongPasswords = wrongPasswords.getOrDefault(j.username.toLowerCase(java.util.Locale.US), 0);
        journeys.put(j.sessionId, j);
        System.out.println("[journey] " + in.data.get("policy_request_id") + " started for " + j.username);
        sendJourney(ex, in, j, riskStep(j));
    }

    private Map<String, Object> riskStep(Journey j) {
        j.assertionId = Accounts.randomToken();
        j.challenge = B64URL.encodeToString(randomBytes(32));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", "pending");
        data.put("challenge", j.challenge);
        data.put("control_flow", List.of(map("type", "transmit_acp", "assertion_id", j.assertionId,
                "action_type", "login", "correlation_id", j.sessionId, "username", j.username)));
        return data;
    }

    private Map<String, Object> passwordStep(Journey j, String error) {
        j.assertionId = Accounts.randomToken();
        j.challenge = B64URL.encodeToString(randomBytes(32));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", "pending");
        data.put("challenge", j.challenge);
        data.put("control_flow", List.of(map("type", "form", "form_id", PASSWORD_FORM, "assertion_id", j.assertionId,
                "escapes", List.of(map("id", "password", "display_name", "Password", "presentation", "self")),
                "app_data", map("username", j.username, "wrongPasswords", j.wrongPasswords))));
        if (error != null) {
            data.put("assertion_error_code", 11);
            data.put("assertion_error_message", error);
        }
        return data;
    }

    private void sendJourney(Exchange ex, Envelope in, Journey j, Map<String, Object> data) throws IOException {
        List<Object> headers = List.of(map("type", "session_id", "session_id", j.sessionId), map("type", "device_id", "device_id", j.deviceId));
        send(ex, headers, data, in.key, in.cryptoSessionId);
    }

    private Journey journey(Exchange ex) throws IOException {
        Journey j = journeys.get(String.valueOf(ex.query("sid")));
        if (j == null || j.done) ex.sendError(401, "Unauthorized", "No journey runs under this session.");
        return j;
    }

    private void assertion(Exchange ex) throws IOException {
        Journey j = journey(ex);
        if (j == null) return;
        Envelope in = new Envelope(ex);
        if (!j.assertionId.equals(in.data.get("assertion_id"))) {
            ex.sendError(400, "Bad request", "The assertion does not answer the current step.");
            return;
        }
        if (!j.riskAssessed) {
            Object answer = in.data.get("data");
            Object token = answer instanceof Map ? ((Map<?, ?>) answer).get("actionToken") : null;
            RiskEndpoints.ActionToken issued = token == null ? null : risk.actionTokens.get(String.valueOf(token));
            if (token != null && (issued == null || !"login".equals(issued.action))) {
                j.done = true;
                journeys.remove(j.sessionId);
                sendJourney(ex, in, j, map("state", "rejected", "rejection_data", map("reason", "The risk action token is not known.")));
                return;
            }
            j.riskAssessed = true;
            if (issued != null) riskChecks.put(j.username, issued.action);
            System.out.println("[journey] risk step for " + j.username + (issued == null ? ": no action token" : ": action token for " + issued.action));
            Accounts.User user = accounts.find(j.username);
            sendJourney(ex, in, j, user != null && credentials.containsValue(user.username) ? passkeyStep(j) : passwordStep(j, null));
            return;
        }
        if ("passkey".equals(j.step)) {
            passkeyAnswer(ex, in, j);
            return;
        }
        if ("passcode".equals(j.step)) {
            Map<String, Object> next = passcodes.answer(j, accounts.find(j.username), in.data);
            if (next == null) signIn(ex, in, j, accounts.find(j.username), "the password and a passcode");
            else sendJourney(ex, in, j, next);
            return;
        }
        if ("education".equals(j.step)) {
            passkeyEducationAnswer(ex, in, j);
            return;
        }
        if ("webauthn".equals(j.step)) {
            passkeyRegistrationAnswer(ex, in, j);
            return;
        }
        if ("failed".equals(j.step)) {
            failedPasswordAnswer(ex, in, j);
            return;
        }
        if ("contact".equals(j.step)) {
            confirmContactAnswer(ex, in, j);
            return;
        }
        if ("idv".equals(j.step)) {
            String escape = escapeOf(in.data);
            if (escape == null && IdvJourneyStep.verified(j)) {
                signIn(ex, in, j, accounts.find(j.username), "the password and a verified identity");
            } else {
                sendJourney(ex, in, j, escape != null ? IdvJourneyStep.step(j, idv, "retry", null)
                        : IdvJourneyStep.step(j, idv, "HighRiskMobileEducation", "The identity is not verified yet."));
            }
            return;
        }
        String password = passwordOf(in.data);
        if (password == null) {
            sendJourney(ex, in, j, passwordStep(j, "Enter your password."));
            return;
        }
        Accounts.User u = accounts.authenticate(j.username, password);
        if (u != null && "true".equals(u.get("passkeyEducation")) && !credentials.containsValue(u.username)) {
            j.step = "education";
            sendJourney(ex, in, j, passkeyEducationStep(j, null));
        } else if (u != null && "true".equals(u.get("verifyIdentity"))) {
            j.step = "idv";
            sendJourney(ex, in, j, IdvJourneyStep.step(j, idv, "HighRiskMobileEducation", null));
        } else if (u != null) {
            signIn(ex, in, j, u, "the password");
        } else if (countWrongPassword(j) >= FAILED_PASSWORD_FORM_AFTER) {
            j.step = "failed";
            sendJourney(ex, in, j, failedPasswordStep(j));
        } else {
            sendJourney(ex, in, j, passwordStep(j, "The password you entered is incorrect."));
        }
    }

    /** Counts a wrong password for the journey and its account; the account's count. */
    private int countWrongPassword(Journey j) {
        wrongPasswords.put(j.username.toLowerCase(java.util.Locale.US), ++j.wrongPasswords);
        return j.wrongPasswords;
    }

    /** Form FailedPassword: the account is locked after too many wrong passwords, else escape retry asks again. */
    private Map<String, Object> failedPasswordStep(Journey j) {
        j.assertionId = Accounts.randomToken();
        boolean locked = j.wrongPasswords >= MAX_WRONG_PASSWORDS;
        return map("state", "pending", "control_flow", List.of(map("type", "form", "form_id", "FailedPassword", "assertion_id", j.assertionId,
                "escapes", locked ? List.of() : List.of(map("id", "retry", "display_name", "Try again", "presentation", "self")),
                "app_data", map("username", j.username, "wrongPasswords", j.wrongPasswords, "isAccountLocked", locked))));
    }

    /** Escape retry of an account that is not locked: the password step again; anything else ends the journey. */
    private void failedPasswordAnswer(Exchange ex, Envelope in, Journey j) throws IOException {
        if ("retry".equals(escapeOf(in.data)) && j.wrongPasswords < MAX_WRONG_PASSWORDS) {
            j.step = null;
            sendJourney(ex, in, j, passwordStep(j, null));
            return;
        }
        j.done = true;
        journeys.remove(j.sessionId);
        sendJourney(ex, in, j, map("state", "rejected", "rejection_data", map("reason", "Too many wrong passwords.")));
    }

    private void signIn(Exchange ex, Envelope in, Journey j, Accounts.User u, String how) throws IOException {
        if (passcodes.needed(j, u)) {
            sendJourney(ex, in, j, passcodes.options(j, u));
            return;
        }
        j.done = true;
        journeys.remove(j.sessionId);
        System.out.println("[journey] " + j.username + " signed in with " + how);
        signIns.put(j.username, how);
        wrongPasswords.remove(j.username.toLowerCase(java.util.Locale.US));
        String token = accounts.issueAccessToken(u);
        sendJourney(ex, in, j, map("state", "completed", "assertions_complete", true, "token", token, "json_data", map("id_token", token)));
    }

    /** Form CredentialPasskeyForm for a user with a passkey: escape passkeys carries the WebAuthn assertion. */
    private Map<String, Object> passkeyStep(Journey j) {
        j.step = "passkey";
        j.assertionId = Accounts.randomToken();
        return map("state", "pending", "control_flow", List.of(map("type", "form", "form_id", "CredentialPasskeyForm", "assertion_id", j.assertionId,
                "escapes", List.of(map("id", "passkeys", "display_name", "Sign in with a passkey", "presentation", "self")),
                "app_data", map("username", j.username))));
    }

    /** The assertion of the user's own passkey, checked as authenticate/complete checks it, signs in; else the password step. */
    private void passkeyAnswer(Exchange ex, Envelope in, Journey j) throws IOException {
        Object params = in.data.get("data") instanceof Map ? ((Map<?, ?>) in.data.get("data")).get("escape_params") : null;
        Object encoded = "passkeys".equals(escapeOf(in.data)) && params instanceof Map ? ((Map<?, ?>) params).get("webauthn_encoded_result") : null;
        String[] outcome = encoded == null ? new String[]{null, "No passkey assertion."} : ceremony(String.valueOf(encoded), false);
        Accounts.User u = accounts.find(j.username);
        if (outcome[1] != null || !u.username.equals(outcome[0])) {
            System.out.println("[journey] passkey sign-in of " + j.username + " refused: " + (outcome[1] != null ? outcome[1] : "the passkey is " + outcome[0] + "'s"));
            j.step = null;
            sendJourney(ex, in, j, passwordStep(j, "The passkey could not be verified. Enter your password."));
            return;
        }
        signIn(ex, in, j, u, "a passkey");
    }

    private Map<String, Object> passkeyEducationStep(Journey j, String error) {
        j.assertionId = Accounts.randomToken();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", "pending");
        data.put("control_flow", List.of(map("type", "form", "form_id", "MobilePasskeyEducation", "assertion_id", j.assertionId,
                "escapes", List.of(map("id", "setup_new_passkey", "display_name", "Set up a passkey", "presentation", "self")),
                "app_data", map("username", j.username))));
        if (error != null) {
            data.put("assertion_error_code", 11);
            data.put("assertion_error_message", error);
        }
        return data;
    }

    /** Escape setup_new_passkey: the WebAuthn registration step; a plain client input: on without a passkey. */
    private void passkeyEducationAnswer(Exchange ex, Envelope in, Journey j) throws IOException {
        Accounts.User u = accounts.find(j.username);
        j.passkeyWanted = "setup_new_passkey".equals(escapeOf(in.data));
        if (j.passkeyWanted && !"true".equals(u.get("confirmContact"))) {
            sendJourney(ex, in, j, webAuthnRegistrationStep(j));
            return;
        }
        if ("true".equals(u.get("confirmContact"))) {
            j.step = "contact";
            sendJourney(ex, in, j, confirmContactStep(j, u));
            return;
        }
        signIn(ex, in, j, u, "the password, without a passkey");
    }

    /** The WebAuthn registration step; escapes failure and cancel report a registration that did not happen. */
    private Map<String, Object> webAuthnRegistrationStep(Journey j) {
        j.step = "webauthn";
        j.assertionId = Accounts.randomToken();
        return map("state", "pending", "control_flow", List.of(map("type", "transmit_platform_web_authn_registration",
                "assertion_id", j.assertionId, "username", j.username, "display_name", j.username,
                "escapes", List.of(map("id", "failure", "display_name", "Failure", "presentation", "self"),
                        map("id", "cancel", "display_name", "Cancel", "presentation", "self")),
                "json_data", map("webAuthnUserName", j.username))));
    }

    /** Form FailedPasskeyRegistration after a failed or cancelled registration; a later registration's result is still taken. */
    private Map<String, Object> failedPasskeyRegistrationStep(Journey j) {
        j.assertionId = Accounts.randomToken();
        return map("state", "pending", "control_flow", List.of(map("type", "form", "form_id", "FailedPasskeyRegistration", "assertion_id", j.assertionId,
                "app_data", map("username", j.username, "completedSelfieIDV", IdvJourneyStep.verified(j), "passkeyRetryAllowed", true))));
    }

    /** Form ConfirmContactInformation: the email and phone the account holds, for the user to confirm. */
    private Map<String, Object> confirmContactStep(Journey j, Accounts.User u) {
        j.assertionId = Accounts.randomToken();
        return map("state", "pending", "control_flow", List.of(map("type", "form", "form_id", "ConfirmContactInformation", "assertion_id", j.assertionId,
                "json_data", map("email", u.get("email"), "phoneNumber", u.get("phone")),
                "app_data", map("username", j.username))));
    }

    /**
     * The confirmed (or updated) contact: userEmail, userPrimaryPhone (kept when empty); stored, then signed in. An
     * e-mail without "@" or a phone whose digits are not 10 (the profile's area code, prefix and suffix) is refused.
     */
    private void confirmContactAnswer(Exchange ex, Envelope in, Journey j) throws IOException {
        Map<String, Object> input = inputOf(in.data);
        Accounts.User u = accounts.find(j.username);
        Object email = input.get("userEmail");
        if (!(email instanceof String) || ((String) email).isBlank()) {
            sendJourney(ex, in, j, confirmContactStep(j, u));
            return;
        }
        Object phone = input.get("userPrimaryPhone");
        boolean phoneGiven = phone instanceof String && !((String) phone).isBlank();
        String refused = !((String) email).contains("@") ? "The e-mail address is not valid."
                : phoneGiven && ((String) phone).replaceAll("\\D", "").length() != 10 ? "The phone number must have 10 digits." : null;
        if (refused != null) {
            System.out.println("[journey] contact of " + j.username + " refused: " + refused);
            Map<String, Object> again = new LinkedHashMap<>(confirmContactStep(j, u));
            again.put("assertion_error_code", 28);
            again.put("assertion_error_message", refused);
            sendJourney(ex, in, j, again);
            return;
        }
        u.set("email", (String) email);
        if (phoneGiven) u.set("phone", (String) phone);
        u.set("confirmContact", "");
        System.out.println("[journey] " + j.username + " confirmed contact " + email + " / " + u.get("phone"));
        if (j.passkeyWanted) {
            sendJourney(ex, in, j, webAuthnRegistrationStep(j));
            return;
        }
        signIn(ex, in, j, u, "the password and confirmed contact information");
    }

    /** The registration's encoded result registers the passkey and signs in; an escape (failure, cancel): form FailedPasskeyRegistration. */
    private void passkeyRegistrationAnswer(Exchange ex, Envelope in, Journey j) throws IOException {
        String escape = escapeOf(in.data);
        if ("failure".equals(escape) || "cancel".equals(escape)) {
            System.out.println("[journey] passkey registration for " + j.username + " ended: " + escape + " " + Json.write(in.data.get("data")));
            sendJourney(ex, in, j, failedPasskeyRegistrationStep(j));
            return;
        }
        Object encoded = inputOf(in.data).get("webauthn_encoded_result");
        String[] outcome = encoded == null ? new String[]{null, "The passkey was not set up."} : ceremony(String.valueOf(encoded), true);
        j.step = "education";
        if (outcome[1] != null || !j.username.equals(outcome[0])) {
            System.out.println("[journey] no passkey for " + j.username + ": " + (outcome[1] != null ? outcome[1] : "registered for " + outcome[0]) + " " + Json.write(in.data.get("data")));
            sendJourney(ex, in, j, passkeyEducationStep(j, outcome[1] != null ? outcome[1] : "The passkey is not this user's."));
            return;
        }
        signIn(ex, in, j, accounts.find(j.username), "the password and a new passkey");
    }

    private static String escapeOf(Map<String, Object> data) {
        Object value = data.get("data");
        return value instanceof Map && ((Map<?, ?>) value).get("escape_id") instanceof String ? (String) ((Map<?, ?>) value).get("escape_id") : null;
    }

    /** The client input of the answer (data, or input), empty when none. */
    private static Map<String, Object> inputOf(Map<String, Object> data) {
        Object value = data.get("data");
        if (value instanceof Map && !((Map<?, ?>) value).containsKey("escape_id")) return object(value);
        return object(data.get("input") instanceof Map ? data.get("input") : null);
    }

    /** The password of the answer: the "password" escape's params, or the input of a plain client input. */
    private static String passwordOf(Map<String, Object> data) {
        Object value = data.get("data");
        if (value instanceof Map && "password".equals(((Map<?, ?>) value).get("escape_id"))) {
            Object params = ((Map<?, ?>) value).get("escape_params");
            if (params instanceof Map && ((Map<?, ?>) params).get("password") instanceof String) return (String) ((Map<?, ?>) params).get("password");
        }
        Object input = data.get("input");
        if (input instanceof Map && ((Map<?, ?>) input).get("password") instanceof String) return (String) ((Map<?, ?>) input).get("password");
        return null;
    }

    /** Poll of a wait-for-another-device step: this journey has none, so nothing has changed. */
    private void poll(Exchange ex) throws IOException {
        Journey j = journey(ex);
        if (j == null) return;
        Envelope in = new Envelope(ex);
        sendJourney(ex, in, j, map("state", "pending", "change_detected", false));
    }

    // ---- WebAuthn ----

    private void start(Exchange ex, boolean registration) throws IOException {
        Map<String, Object> body = object(ex.json());
        if (!accounts.clientId.equals(body.get("client_id"))) {
            ex.sendError(401, "Unauthorized", "Unknown client_id.");
            return;
        }
        String username = (String) body.get("username");
        Accounts.User u = accounts.find(username);
        if (registration && u == null) {
            ex.sendError(404, "Not found", "No such user.");
            return;
        }
        Ceremony c = new Ceremony(u == null ? null : u.username, B64URL.encodeToString(randomBytes(32)), registration);
        ceremonies.put(c.id, c);
        String rp = ex.header("Host") == null ? "localhost" : ex.header("Host").replaceAll(":\\d+$", "");
        Map<String, Object> options;
        if (registration) {
            String display = body.get("display_name") instanceof String ? (String) body.get("display_name") : u.username;
            options = map("rp", map("id", rp, "name", "EZ Receipts"),
                    "user", map("id", B64URL.encodeToString(u.username.getBytes(StandardCharsets.UTF_8)), "name", u.username, "displayName", display),
                    "challenge", standard(c.challenge),
                    "pubKeyCredParams", List.of(map("type", "public-key", "alg", -7), map("type", "public-key", "alg", -257)),
                    "timeout", 60000,
                    "authenticatorSelection", map("authenticatorAttachment", "platform", "userVerification", "required", "residentKey", "required", "requireResidentKey", true),
                    "attestation", "none");
        } else {
            List<Object> allow = new ArrayList<>();
            credentials.forEach((id, owner) -> {
                if (c.username == null || owner.equals(c.username)) allow.add(map("type", "public-key", "id", standard(id)));
            });
            options = map("challenge", standard(c.challenge), "rpId", rp, "userVerification", "required", "allowCredentials", allow, "timeout", 60000);
        }
        ex.sendJson(200, map("webauthn_session_id", c.id, registration ? "credential_creation_options" : "credential_request_options", options));
    }

    /** The SDK takes challenges and credential ids in standard Base64 (it re-encodes them for the Credential Manager). */
    private static String standard(String base64url) {
        return Base64.getEncoder().encodeToString(Base64.getUrlDecoder().decode(base64url));
    }

    /** Body {"webauthn_encoded_result": base64 of the SDK's complete result}. */
    private void complete(Exchange ex, boolean registration) throws IOException {
        String[] outcome = ceremony(String.valueOf(object(ex.json()).get("webauthn_encoded_result")), registration);
        if (outcome[1] != null) {
            ex.sendError(Integer.parseInt(outcome[2]), outcome[2].equals("401") ? "Unauthorized" : "Bad request", outcome[1]);
        } else if (registration) {
            ex.sendJson(200, map("username", outcome[0], "credential_id", outcome[3]));
        } else {
            ex.sendJson(200, map("username", outcome[0], "token", accounts.issueAccessToken(accounts.find(outcome[0]))));
        }
    }

    /**
     * Checks an encoded WebAuthn result against its ceremony (session, ceremony type, challenge,
     * known credential) and registers a new passkey: {username, error, http status, credential id}.
     */
    private String[] ceremony(String encoded, boolean registration) {
        Map<String, Object> result = object(Json.parse(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)));
        Ceremony c = ceremonies.remove(String.valueOf(result.get("webauthnSessionId")));
        if (c == null || c.registration != registration) {
            return new String[]{null, "Unknown WebAuthn session.", "400", null};
        }
        Map<String, Object> credential = object(result.get("publicKeyCredential"));
        Map<String, Object> response = object(credential.get("response"));
        byte[] clientDataJson = decode(response.get("clientDataJSON"));
        Map<String, Object> clientData = object(Json.parse(new String(clientDataJson, StandardCharsets.UTF_8)));
        String type = registration ? "webauthn.create" : "webauthn.get";
        if (!type.equals(clientData.get("type")) || !c.challenge.equals(String.valueOf(clientData.get("challenge")).replace("=", ""))) {
            return new String[]{null, "The credential does not answer this ceremony's challenge.", "400", null};
        }
        String id = String.valueOf(credential.get("id")).replace('+', '-').replace('/', '_').replace("=", "");
        if (registration) {
            try {
                passkeyKeys.put(id, publicKey(decode(response.get("attestationObject"))));
            } catch (RuntimeException | GeneralSecurityException e) {
                return new String[]{null, "The attestation carries no usable public key.", "400", null};
            }
            credentials.put(id, c.username);
            System.out.println("[webauthn] passkey " + id + " registered for " + c.username);
            return new String[]{c.username, null, "200", id};
        }
        String owner = credentials.get(id);
        if (owner == null || (c.username != null && !owner.equals(c.username))) {
            return new String[]{null, "Unknown passkey.", "401", null};
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(passkeyKeys.get(id));
            verifier.update(decode(response.get("authenticatorData")));
            verifier.update(MessageDigest.getInstance("SHA-256").digest(clientDataJson));
            if (!verifier.verify(decode(response.get("signature")))) return new String[]{null, "The passkey's signature does not verify.", "401", null};
        } catch (RuntimeException | GeneralSecurityException e) {
            return new String[]{null, "The passkey's signature does not verify.", "401", null};
        }
        return new String[]{owner, null, "200", id};
    }

    /** Base64 in either alphabet, padded or not. */
    private static byte[] decode(Object base64) {
        return Base64.getUrlDecoder().decode(String.valueOf(base64).replace('+', '-').replace('/', '_').replace("=", ""));
    }

    /**
     * The credential public key of a "none" attestation object: CBOR {fmt, attStmt, authData}, whose
     * authenticator data (rp id hash, flags, counter, AAGUID, credential id) ends with a COSE EC2 P-256 key.
     */
    private static PublicKey publicKey(byte[] attestationObject) throws GeneralSecurityException {
        byte[] authData = (byte[]) ((Map<?, ?>) new Cbor(attestationObject, 0).next()).get("authData");
        int idLength = (authData[53] & 0xff) << 8 | (authData[54] & 0xff);
        Map<?, ?> cose = (Map<?, ?>) new Cbor(authData, 55 + idLength).next();
        if (!Long.valueOf(2).equals(cose.get(1L)) || !Long.valueOf(-7).equals(cose.get(3L))) throw new GeneralSecurityException("Not an ES256 key.");
        java.security.AlgorithmParameters p256 = java.security.AlgorithmParameters.getInstance("EC");
        p256.init(new ECGenParameterSpec("secp256r1"));
        ECPoint w = new ECPoint(new BigInteger(1, (byte[]) cose.get(-2L)), new BigInteger(1, (byte[]) cose.get(-3L)));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, p256.getParameterSpec(java.security.spec.ECParameterSpec.class)));
    }

    /** Reads CBOR items (integers, byte and text strings, arrays, maps) from an offset. */
    private static final class Cbor {
        private final byte[] b;
        private int at;

        Cbor(byte[] b, int at) {
            this.b = b;
            this.at = at;
        }

        Object next() {
            int head = b[at++] & 0xff;
            long n = head & 31;
            if (n >= 24) {
                int size = 1 << (n - 24);
                n = 0;
                for (int k = 0; k < size; k++) n = n << 8 | (b[at++] & 0xff);
            }
            switch (head >> 5) {
                case 0: return n;
                case 1: return -1 - n;
                case 2: at += (int) n; return java.util.Arrays.copyOfRange(b, at - (int) n, at);
                case 3: at += (int) n; return new String(b, at - (int) n, (int) n, StandardCharsets.UTF_8);
                case 4: List<Object> items = new ArrayList<>(); for (long k = 0; k < n; k++) items.add(next()); return items;
                case 5: Map<Object, Object> entries = new LinkedHashMap<>(); for (long k = 0; k < n; k++) entries.put(next(), next()); return entries;
                default: throw new IllegalArgumentException("Unsupported CBOR item " + head + ".");
            }
        }
    }

    // ---- logs ----

    private void logs(Exchange ex) throws IOException {
        List<Object> entries = list(object(ex.json()).get("logEntries"));
        System.out.println("[sdk-log " + ex.param("system") + "/" + ex.param("subsystem") + "] " + entries.size() + " lines");
        logs.computeIfAbsent(ex.param("subsystem"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(entries);
        ex.send(200, null, null);
    }

    // ---- helpers ----

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object v) {
        if (v == null) return Map.of();
        if (!(v instanceof Map)) throw new IllegalArgumentException("Expected a JSON object.");
        return (Map<String, Object>) v;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : List.of();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }
}
