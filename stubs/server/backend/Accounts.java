package backend;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Year;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts and what happens to them while the server runs. Seeded from the data file
 * (accounts.properties: "users=a,b" and "a.key=value" lines); all later state (sessions, two-factor
 * challenges, remembered devices, verification codes) lives in memory only.
 */
public final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CHALLENGE_MILLIS = 10 * 60 * 1000L;

    public static final class User {
        public final String username;
        private final Map<String, String> fields;
        /** {deliveryMethodType, address} per two-factor delivery option; empty = no two-factor. */
        public final List<String[]> deliveryOptions = new ArrayList<>();
        public final Set<String> rememberedDevices = ConcurrentHashMap.newKeySet();
        public volatile String lastLogonType;

        User(String username, Map<String, String> fields) {
            this.username = username;
            this.fields = fields;
            for (String option : get("twoFactor").split(",")) {
                int colon = option.indexOf(':');
                if (colon > 0) deliveryOptions.add(new String[]{option.substring(0, colon).trim(), option.substring(colon + 1).trim()});
            }
        }

        /** Field from the data file (or as changed since), "" when absent. */
        public String get(String key) {
            return fields.getOrDefault(key, "");
        }

        /** Changes a field for the rest of the run; the data file is not written. */
        public void set(String key, String value) {
            fields.put(key, value);
        }

        public List<String> list(String key, String separator) {
            List<String> out = new ArrayList<>();
            for (String item : get(key).split(separator)) if (!item.isBlank()) out.add(item.trim());
            return out;
        }

        boolean passwordMatches(String password) {
            return !get("password").isEmpty() && get("password").equals(password);
        }
    }

    /** A login that still owes its second factor. */
    public static final class Challenge {
        public final String token;
        public final User user;
        public final String deviceId;
        final long expires;
        volatile String pin;
        volatile String[] sentTo;
        volatile int wrongPins;

        Challenge(String token, User user, String deviceId) {
            this.token = token;
            this.user = user;
            this.deviceId = deviceId;
            this.expires = System.currentTimeMillis() + CHALLENGE_MILLIS;
        }
    }

    public final String clientId;
    private final Properties settings;
    public volatile boolean maintenance;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    private final Map<String, String> verificationCodes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    private Accounts(Properties p) {
        settings = p;
        clientId = p.getProperty("clientId", "");
        maintenance = Boolean.parseBoolean(p.getProperty("maintenance", "false"));
        for (String name : p.getProperty("users", "").split(",")) {
            name = name.trim();
            if (name.isEmpty()) continue;
            Map<String, String> fields = new ConcurrentHashMap<>();
            for (String key : p.stringPropertyNames()) {
                // "{year}" (the plans' coverage dates) is the current year: the plans follow the calendar
                if (key.startsWith(name + ".")) fields.put(key.substring(name.length() + 1), p.getProperty(key).trim().replace("{year}", String.valueOf(Year.now())));
            }
            users.put(name.toLowerCase(Locale.US), new User(name, fields));
        }
    }

    public static Accounts load(Path file) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return new Accounts(p);
    }

    /** A server-wide setting of the data file (keys without a user prefix), "" when absent. */
    public String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    public Map<String, User> users() {
        return Collections.unmodifiableMap(users);
    }

    /** Usernames are matched without regard to case. */
    public User find(String username) {
        return username == null ? null : users.get(username.trim().toLowerCase(Locale.US));
    }

    /** The user when the password is right, else null. */
    public User authenticate(String username, String password) {
        User u = find(username);
        return u != null && u.passwordMatches(password) ? u : null;
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Opens a session and returns its usertoken cookie value. */
    public String openSession(User u) {
        String token = randomToken();
        sessions.put(token, u.username);
        return token;
    }

    public User session(String token) {
        return token == null ? null : find(sessions.get(token));
    }

    public void closeSession(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Issues an access token for the user (for the OIDC / government sign-in endpoints to hand out). */
    public String issueAccessToken(User u) {
        String token = randomToken();
        accessTokens.put(token, u.username);
        return token;
    }

    /** The user an issued access token belongs to, or null. */
    public User accessTokenUser(String token) {
        return token == null ? null : find(accessTokens.get(token));
    }

    public Challenge openChallenge(User u, String deviceId) {
        Challenge c = new Challenge(randomToken(), u, deviceId);
        challenges.put(c.token, c);
        return c;
    }

    /** The live challenge with this token, or null when unknown or expired. */
    public Challenge challenge(String token) {
        Challenge c = token == null ? null : challenges.get(token);
        if (c != null && System.currentTimeMillis() > c.expires) {
            challenges.remove(token);
            return null;
        }
        return c;
    }

    public void closeChallenge(Challenge c) {
        challenges.remove(c.token);
    }

    /** Generates a new PIN for the challenge and "delivers" it: the server prints it to its output. */
    public void sendPin(Challenge c, String[] option) {
        c.pin = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.sentTo = option;
        c.wrongPins = 0;
        System.out.println("[two-factor] PIN " + c.pin + " for " + c.user.username + " sent by " + option[0]
                + " to " + option[1]);
    }

    /** Generates and "sends" (prints) a verification code for the user, replacing any earlier one. */
    public String sendVerificationCode(User u) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        verificationCodes.put(u.username, code);
        System.out.println("[verification] code " + code + " for " + u.username + " sent to " + u.get("email"));
        return code;
    }

    public String verificationCode(User u) {
        return verificationCodes.get(u.username);
    }

    /** Masks an e-mail (a***@example.com) or a phone number (***-***-1234) for display. */
    public static String mask(String address) {
        int at = address.indexOf('@');
        if (at > 0) return address.charAt(0) + "***" + address.substring(at);
        String digits = address.replaceAll("\\D", "");
        return "***-***-" + (digits.length() > 4 ? digits.substring(digits.length() - 4) : digits);
    }
}
