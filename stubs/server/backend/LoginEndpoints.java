package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Start-of-app and login endpoints: the maintenance/app-configuration check, login with two-factor,
 * username checks and the client configuration. Paths are relative to BackendServer.PREFIX, which
 * is the run mode's host + pathPart1 (https://127.0.0.1:8443/ezr/).
 */
final class LoginEndpoints {
    static final String LOGIN = "login";
    static final String ACCESS_TOKEN_LOGIN = "login/access-token";
    static final String OIDC_LOGIN = "login/oidc";
    static final String VERIFY_USERNAME = "account/verify-username";
    static final String SEND_VERIFICATION_CODE = "account/verification-code";
    static final String SEND_PIN = "two-factor/pin";
    static final String VERIFY_PIN = "two-factor/pin/verify";
    static final String CLIENT_CONFIGURATION = "client-configuration";
    /** Named links of the client configuration; each is served (by its endpoint class) at {base}api/{name}. */
    static final String[] LINK_NAMES = {"appMessagesURL", "cfmsSettings", "claimsAndActivityTransactionsURL",
            "commuterBenefitsURL", "commuterCurrentBenefits", "commuterCurrentBenefitsSsoLink",
            "commuterProgramDetailsPageSsoURL", "countriesURL", "deleteEmployeeImage", "everEnrolledPlansURL",
            "getAccountStatementsURL", "getClaimDetailsURL", "getEmailOptionsUrl", "getEmployeeAppSettingsUrl",
            "getEmployeeImage", "getEmployeeSettingsUrl", "getPnpCarriers", "getPnpRolloverClaimHeaders",
            "getPnpRolloverClaimHeadersHidden", "getProgramOptionsOptionCards", "getPushNotificationMessagesURL",
            "getPushNotificationSettingsURL", "getSpendingAccountExpensesURL", "getTextOptionsUrl",
            "getUnverifiedCardTransactions", "initializeSsoTokenURL", "logoutURL",
            "onlineCliamsObtaRoAboutPageSsoURL", "registerPushNotificationTokenURL", "saveAppFeedbackUrl",
            "saveRateTheAppInviteResponseUrl", "setEmailOptionsUrl", "statesURL2", "setPnpHideUnhideRolloverClaimHeaders",
            "setProgramOptionValue", "setTextOptionsUrl", "submitCommuterParkingPmbClaimURL",
            "submitCommuterTransitPmbClaimURL", "submitDependentCarePmbClaimURL", "submitHealthCarePmbAIClaimURL",
            "submitHealthCarePmbClaimURL", "submitHealthcareCardReceiptClaimURL", "submitPnpHccrClaimUrl",
            "submitPnpPmbClaimUrl", "submitPnpPmpClaimUrl", "submitWellnessPmbClaimURL",
            "unregisterPushNotificationTokenURL", "updateEmployeeImage", "updatePushNotificationMessagesURL",
            "updatePushNotificationSettingsURL", "uploadEmployeeImage", "validatePayeeUrl", "validatePnpHccrUrl",
            "validatePnpPmbUrl", "validatePnpPmpUrl", "wellnessBenefitsURL", "expenseTypesURL",
            "customInstructionsURL"};
    private static final int MAX_WRONG_PINS = 5;

    private final Accounts accounts;

    private LoginEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(Router router, Accounts accounts) {
        LoginEndpoints e = new LoginEndpoints(accounts);
        String p = BackendServer.PREFIX + "/";
        router.add("GET", BackendServer.PREFIX, e::appConfiguration)
                .add("GET", p + LOGIN, e::login)
                .add("GET", p + ACCESS_TOKEN_LOGIN, e::accessTokenLogin)
                .add("GET", p + OIDC_LOGIN, e::accessTokenLogin)
                .add("POST", p + VERIFY_USERNAME, e::verifyUsername)
                .add("POST", p + SEND_VERIFICATION_CODE, e::sendVerificationCode)
                .add("POST", p + SEND_PIN, e::sendPin)
                .add("POST", p + VERIFY_PIN, e::verifyPin)
                .add("GET", p + CLIENT_CONFIGURATION, e::clientConfiguration);
    }

    /** The user whose usertoken cookie came with the request, or null after answering 401. */
    static Accounts.User sessionUser(Accounts accounts, Exchange ex) throws IOException {
        Accounts.User u = accounts.session(ex.cookie("usertoken"));
        if (u == null) ex.sendError(401, "Session expired", "Please sign in again.");
        return u;
    }

    /** Maintenance check: 555 while the server is in maintenance, else the public app configuration. */
    private void appConfiguration(Exchange ex) throws IOException {
        if (accounts.maintenance) {
            ex.send(555, null, null);
            return;
        }
        ex.sendJson(200, Map.of("clientConfigurations", configuration(ex, null)));
    }

    /** GET, Authorization: Basic b64(username:password), logon-type 1 password / 2 biometrics / 3 PIN. */
    private void login(Exchange ex) throws IOException {
        if (accounts.maintenance) {
            ex.send(555, null, null);
            return;
        }
        String logonType = ex.header("logon-type");
        if (logonType == null || !logonType.matches("[123]")) {
            ex.sendError(400, "Bad request", "The logon-type header must be 1, 2 or 3.");
            return;
        }
        String[] credentials = basicCredentials(ex.header("Authorization"));
        Accounts.User u = credentials == null ? null : accounts.authenticate(credentials[0], credentials[1]);
        if (u == null) {
            ex.sendError(401, 401, "Sign-in failed", "The username or password you entered is incorrect.",
                    "Check your username and password and try again.", "");
            return;
        }
        u.lastLogonType = logonType;
        String deviceId = ex.header("DeviceId");
        if (!u.deliveryOptions.isEmpty() && (deviceId == null || !u.rememberedDevices.contains(deviceId))) {
            Accounts.Challenge c = accounts.openChallenge(u, deviceId);
            ex.sendJson(412, twoFactorBody(ex, c));
            return;
        }
        signIn(ex, u);
    }

    /** GET, Authorization: b64(access token issued by this server): the profile and a session. */
    private void accessTokenLogin(Exchange ex) throws IOException {
        if (accounts.maintenance) {
            ex.send(555, null, null);
            return;
        }
        String header = ex.header("Authorization");
        Accounts.User u = null;
        try {
            if (header != null) {
                u = accounts.accessTokenUser(new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            u = null;
        }
        if (u == null) {
            ex.sendError(401, 401, "Sign-in failed", "Your sign-in has expired. Please sign in again.", "", "");
            return;
        }
        if ("true".equals(u.get("passwordExpired"))) {
            // The login code the app reads as a forced password reset.
            ex.sendError(403, 40723, "Expired password", "Your password has expired. Please change it.", "", "");
            return;
        }
        signIn(ex, u);
    }

    private static String[] basicCredentials(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    /** Opens the session: usertoken cookie and the XML user profile. */
    private void signIn(Exchange ex, Accounts.User u) throws IOException {
        ex.setCookie("usertoken", accounts.openSession(u));
        ex.sendXml(200, Profiles.profileXml(accounts, u, ex.baseUrl()));
    }

    /**
     * The 412 body (TwoFactorAuthResponse, read by AlertMapper.toTwoFactorAuth): the challenge token,
     * the masked delivery options and the link the app posts the chosen option to.
     */
    private Map<String, Object> twoFactorBody(Exchange ex, Accounts.Challenge c) {
        List<Object> options = new ArrayList<>();
        for (int k = 0; k < c.user.deliveryOptions.size(); k++) {
            String[] o = c.user.deliveryOptions.get(k);
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("deliveryMethodType", o[0]);
            option.put("deliverySourceId", String.valueOf(k + 1));
            option.put("maskedValue", Accounts.mask(o[1]));
            options.add(option);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", c.token);
        data.put("pinDeliveryOptions", options);
        data.put("link", link("sendPin", ex.baseUrl() + SEND_PIN));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        // The data file's selfId=true: the app offers "Remember this device" with the PIN.
        body.put("selfIdFlag", "true".equals(c.user.get("selfId")) ? "YES" : "NO");
        return body;
    }

    private static Map<String, Object> link(String name, String href) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("resourceName", name);
        link.put("href", href);
        return link;
    }

    /**
     * POST {token, deliveryMethodType, deliverySourceId, maskedValue} (at any depth of the wrapper):
     * sends a new PIN through the chosen option and answers the link to verify it at.
     */
    private void sendPin(Exchange ex) throws IOException {
        Object body = ex.json();
        Accounts.Challenge c = accounts.challenge(Json.findString(body, "token"));
        if (c == null) {
            ex.sendError(401, "Sign-in expired", "Please sign in again.");
            return;
        }
        String sourceId = Json.findString(body, "deliverySourceId");
        String type = Json.findString(body, "deliveryMethodType");
        String masked = Json.findString(body, "maskedValue");
        String[] chosen = null;
        for (int k = 0; k < c.user.deliveryOptions.size(); k++) {
            String[] o = c.user.deliveryOptions.get(k);
            boolean match = sourceId != null ? sourceId.equals(String.valueOf(k + 1))
                    : o[0].equals(type) && Accounts.mask(o[1]).equals(masked);
            if (match) chosen = o;
        }
        if (chosen == null) {
            ex.sendError(400, "Unknown delivery option", "Choose one of the offered ways to receive the PIN.");
            return;
        }
        accounts.sendPin(c, chosen);
        ex.sendJson(200, Map.of("link", link("verifyPin", ex.baseUrl() + VERIFY_PIN)));
    }

    /** POST {token, pin, rememberDevice YES|NO}: a right PIN finishes the login (cookie + profile). */
    private void verifyPin(Exchange ex) throws IOException {
        Object body = ex.json();
        Accounts.Challenge c = accounts.challenge(Json.findString(body, "token"));
        if (c == null) {
            ex.sendError(401, "Sign-in expired", "Please sign in again.");
            return;
        }
        String pin = Json.findString(body, "pin");
        if (c.pin == null || !c.pin.equals(pin)) {
            if (++c.wrongPins >= MAX_WRONG_PINS) {
                accounts.closeChallenge(c);
                ex.sendError(401, "Too many attempts", "The PIN was entered wrongly too often. Please sign in again.");
            } else {
                ex.sendError(401, "Incorrect PIN", "The PIN you entered is incorrect.");
            }
            return;
        }
        accounts.closeChallenge(c);
        if ("YES".equals(Json.findString(body, "rememberDevice")) && c.deviceId != null) {
            c.user.rememberedDevices.add(c.deviceId);
        }
        signIn(ex, c.user);
    }

    /** POST {userName}, Authorization = the run mode's client id: true when the username exists. */
    private void verifyUsername(Exchange ex) throws IOException {
        Accounts.User u = usernameRequest(ex, "Authorization");
        if (!ex.sentAlready()) ex.sendJson(200, u != null);
    }

    /**
     * POST {userName}, userAuthorization = client id (the login screen's username step): sends the user a
     * verification code; the answer is whether the user signs in through the journey (data-file field
     * journey; the app reads it as its secure-MFA flag).
     */
    private void sendVerificationCode(Exchange ex) throws IOException {
        Accounts.User u = usernameRequest(ex, "userAuthorization");
        if (u != null) accounts.sendVerificationCode(u);
        if (!ex.sentAlready()) ex.sendJson(200, u != null && "true".equals(u.get("journey")));
    }

    /** Checks the client id (in the named header) and returns the named user (null when unknown or refused). */
    private Accounts.User usernameRequest(Exchange ex, String clientIdHeader) throws IOException {
        if (accounts.clientId.isEmpty() || !accounts.clientId.equals(ex.header(clientIdHeader))) {
            ex.sendError(401, "Unauthorized client", "This client is not allowed to call this service.");
            return null;
        }
        return accounts.find(Json.findString(ex.json(), "userName"));
    }

    /** GET with Cookie usertoken: the signed-in user's client configuration. */
    private void clientConfiguration(Exchange ex) throws IOException {
        Accounts.User u = sessionUser(accounts, ex);
        if (u == null) return;
        ex.sendJson(200, Map.of("clientConfigurations", configuration(ex, u)));
    }

    /** AppConfig fields; for a signed-in user also the named links, all pointing back at this server. */
    private Map<String, Object> configuration(Exchange ex, Accounts.User u) {
        String base = ex.baseUrl();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("forgotPasswordUrl", base + "web/forgot-password");
        c.put("userRegistrationUrl", base + "web/register");
        c.put("forcedUpgradeURL", "");
        c.put("fsaStoreUrl", base + "web/fsa-store");
        c.put("hsaStoreUrl", base + "web/hsa-store");
        c.put("healthEquityAppStoreUrl", base + "web/app-store");
        // a signed-in user's field plaidBAVFeatureEnabled stands for the client's own value
        String bav = u == null || u.get("plaidBAVFeatureEnabled").isEmpty() ? accounts.setting("plaidBAVFeatureEnabled") : u.get("plaidBAVFeatureEnabled");
        c.put("plaidBAVFeatureEnabled", bav.isEmpty() ? "false" : bav);
        c.put("isAppDiagnosticsReportingEnabled", "YES");
        for (String flag : accounts.setting("features").split(",")) {
            if (!flag.isBlank()) c.put(flag.trim(), "true");
        }
        c.put("clientSessionTimeOut", Integer.parseInt(accounts.setting("clientSessionTimeOut")));
        c.put("selectToContinueTimeOut", Integer.parseInt(accounts.setting("selectToContinueTimeOut")));
        c.put("absoluteSesionTimeOut", Integer.parseInt(accounts.setting("absoluteSessionTimeOut")));
        c.put("apiKeys", List.of());
        List<Object> links = new ArrayList<>();
        if (u != null) {
            for (String name : LINK_NAMES) {
                // Templates: ClientConfiguration replaces {imageID}, PnpAutoPayOptionsRemoteStorageImpl {selectedOption}.
                boolean template = name.endsWith("EmployeeImage") && !name.startsWith("upload");
                links.add(link(name, base + "api/" + name + (template ? "/{imageID}" : "")
                        + (name.equals("setProgramOptionValue") ? "/{selectedOption}" : "")));
            }
        }
        c.put("links", links);
        return c;
    }
}
