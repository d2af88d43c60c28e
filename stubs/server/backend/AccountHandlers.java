/*
 * Serves the signed-in account requests from per-user in-memory records (UserData.Records) and
 * from the claims kept in ClaimStore while the server runs. Every handler except ssoPage first
 * resolves the session user through user() and stops if that gives null, because user() has
 * already sent the 401 or 403. Reads and changes of a user's records happen while that records
 * object is locked. Request fields come from the query and a form body via fields(), or from JSON
 * via Json. Replies are built as XML with Xml, as JSON maps, or as a one-page PDF that sendPdf
 * writes by hand.
 */
package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Logged-in endpoints: claims and activity (XML for the legacy request, JSON
 * ClaimsAndActivity2 otherwise), claim details, claim documents, SSO hand-over, notification
 * inbox, push settings and tokens, account statements and the rate-the-app answer. Every call needs
 * the usertoken cookie; paths with {user} must name the signed-in user.
 */
final class AccountHandlers {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final int PAGE_SIZE = 10;
    /** The claims list's page: the app puts page n at (n - 1) * 25 and offers "Show more" by 25. */
    private static final int CLAIMS_PAGE_SIZE = 25;

    private final Accounts accounts;
    private final UserData data;

    private AccountHandlers(Accounts accounts, UserData data) {
        this.accounts = accounts;
        this.data = data;
    }

    static void register(Router router, Accounts accounts, UserData data) {
        AccountHandlers h = new AccountHandlers(accounts, data);
        String api = BackendServer.PREFIX + "/api/";
        String user = api + "users/{user}/";
        router.add("POST", api + "claimsAndActivityTransactionsURL", h::transactions)
                .add("POST", api + "getClaimDetailsURL", h::claimDetails)
                .add("POST", user + "claims/details", h::claimDetails)
                .add("POST", user + "benefit-transaction", h::transactionDocument)
                .add("POST", user + "receipt", h::receiptDocument)
                .add("GET", api + "initializeSsoTokenURL", h::ssoToken)
                .add("GET", user + "sso/token", h::ssoToken)
                .add("GET", BackendServer.PREFIX + "/sso/users/{user}/claim-forms/{form}/receipts/{receipt}", h::ssoPage)
                .add("GET", api + "getPushNotificationMessagesURL", h::messages)
                .add("GET", api + "getPushNotificationMessagesURL/{id}", h::messages)
                .add("PUT", api + "updatePushNotificationMessagesURL", ex -> h.changeMessages(ex, false))
                .add("DELETE", api + "updatePushNotificationMessagesURL", ex -> h.changeMessages(ex, true))
                .add("GET", api + "getPushNotificationSettingsURL", h::pushSettings)
                .add("PUT", api + "updatePushNotificationSettingsURL", h::savePushSettings)
                .add("POST", api + "registerPushNotificationTokenURL", h::registerToken)
                .add("POST", api + "unregisterPushNotificationTokenURL", h::unregisterToken)
                .add("DELETE", api + "unregisterPushNotificationTokenURL", h::unregisterToken)
                .add("GET", api + "getAccountStatementsURL", h::statements)
                .add("POST", api + "getAccountStatementsURL", h::statements)
                .add("POST", api + "saveRateTheAppInviteResponseUrl", h::rateApp);
    }

    /** The session's user (401 otherwise); a {user} path segment must be that user (403). */
    static Accounts.User user(Accounts accounts, Exchange ex) throws IOException {
        Accounts.User u = LoginEndpoints.sessionUser(accounts, ex);
        if (u != null && ex.param("user") != null && !u.username.equalsIgnoreCase(ex.param("user"))) {
            ex.sendError(403, "Not allowed", "This account cannot be reached with your sign-in.");
            return null;
        }
        return u;
    }

    /** Query and form fields, names in lower case. */
    static Map<String, String> fields(Exchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        String query = ex.http.getRequestURI().getRawQuery();
        String body = ex.body().trim();
        String form = body.startsWith("{") || body.startsWith("[") || body.startsWith("<") ? "" : body;
        for (String raw : new String[]{query == null ? "" : query, form}) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.US),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static long number(String s, long fallback) {
        try {
            return s == null || s.isBlank() ? fallback : Long.parseLong(s.trim().replaceAll("[{}]", ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + s);
        }
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** yyyy-MM-dd, else MM/dd/yyyy or (a card receipt's purchase date) MM-dd-yyyy. */
    private static LocalDate day(String s) {
        return s.matches("\\d{4}-.*") ? LocalDate.parse(s) : LocalDate.parse(s.replace('-', '/'), DAY);
    }

    private static boolean matches(UserData.Claim c, String type) {
        switch (type) {
            case "ALL_TRANSACTIONS": return true;
            case "ALL_CLAIMS": return c.type.endsWith("_CLAIM") || c.type.equals("PAYME_REQUEST");
            case "ALL_PAYMENTS": return c.type.endsWith("_PAYMENT") || c.type.equals("REPAYMENT");
            case "ALL_NEED_RECEIPTS": return c.status.contains("Need Receipt");
            case "ALL_NEED_CARD_RECEIPTS": return c.type.equals("CARD_PAYMENT") && c.status.contains("Need Receipt");
            default: throw new IllegalArgumentException("Unknown transactionType " + type);
        }
    }

    /**
     * The user's seeded claims followed by the claims submitted while the server runs (ClaimStore,
     * newest first; held receipts are listed under ALL_HOLD_MY_RECEIPTS instead): a submitted claim
     * is a *_CLAIM of its benefit type, pending review, processed on the day it came in.
     */
    static List<UserData.Claim> claims(Accounts.User u, UserData.Records r) {
        List<UserData.Claim> all = new ArrayList<>(r.claims);
        for (ClaimStore.Record s : ClaimStore.list(u.username)) {
            if (s.type.equals("HMR")) continue;
            UserData.Claim c = new UserData.Claim();
            c.id = s.id;
            String benefit = ClaimHandlers.first(String.join(" ", s.fields.values()), "benefitTypeID", "benefitTypeId", "BenefitTypeId");
            c.benefitTypeId = benefit.matches("\\d+") ? Long.parseLong(benefit) : s.type.startsWith("DC") ? 6 : s.type.startsWith("COMMUTER") ? 1 : 5;
            c.type = s.type.contains("PMP") ? "PMP_CLAIM" : s.type.contains("HCCR") ? "CARD_RECEIPT_CLAIM" : "PMB_CLAIM";
            c.processedDate = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(s.submittedMillis), java.time.ZoneId.systemDefault()).format(DAY);
            c.serviceDate = parses(s.date) ? day(s.date).format(DAY) : c.processedDate;
            c.amount = s.amount.isEmpty() ? 0 : Double.parseDouble(s.amount);
            c.description = s.description;
            c.status = "Pending Review";
            c.paymentStatus = "Pending";
            c.provider = s.provider;
            c.patient = s.dependent;
            all.add(c);
        }
        return all;
    }

    private static boolean parses(String date) {
        try {
            day(date);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** POST form employeeID, transactionType, benefitTypeID, pageCount [, subTransactionType, transactionID]. */
    private void transactions(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        Map<String, String> f = fields(ex);
        String type = f.getOrDefault("transactiontype", "ALL_TRANSACTIONS");
        long benefit = number(f.get("benefittypeid"), 0);
        long page = Math.max(1, number(f.get("pagecount"), 1));
        long id = number(f.get("transactionid"), -1);
        UserData.Records r = data.of(u);
        synchronized (r) {
            if (type.equals("ALL_HOLD_MY_RECEIPTS")) {
                List<UserData.Held> held = new ArrayList<>(r.held);
                for (ClaimStore.Record s : ClaimStore.list(u.username)) {
                    if (!s.type.equals("HMR")) continue;
                    UserData.Held h = new UserData.Held();
                    h.id = s.id;
                    h.date = s.date;
                    h.description = s.description;
                    h.status = s.status;
                    held.add(h);
                }
                Xml x = new Xml("hmrTransactions").leaf("totalRecordCount", held.size());
                for (UserData.Held h : held) {
                    x.open("hmrTransaction").leaf("receiptID", h.id).leaf("header", h.description)
                            .leaf("description", h.description).leaf("submissionDate", h.date)
                            .leaf("receivedDate", h.date).leaf("status", h.status).close();
                }
                ex.sendXml(200, x.end());
                return;
            }
            List<UserData.Claim> hits = new ArrayList<>();
            for (UserData.Claim c : claims(u, r)) {
                if (matches(c, type) && (benefit <= 0 || c.benefitTypeId == benefit) && (id < 0 || c.id == id)) hits.add(c);
            }
            hits.sort(Comparator.comparing((UserData.Claim c) -> day(c.processedDate)).reversed());
            int from = (int) Math.min(hits.size(), (page - 1) * CLAIMS_PAGE_SIZE);
            List<UserData.Claim> shown = hits.subList(from, Math.min(hits.size(), from + CLAIMS_PAGE_SIZE));
            boolean hmr = u.list("claimTypes", ",").contains("hmrAllowed");
            if (ex.wantsJson()) {
                List<Object> list = new ArrayList<>();
                for (UserData.Claim c : shown) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("BenefitTypeID", c.benefitTypeId);
                    t.put("ClaimStatusID", c.claimStatusId);
                    t.put("DetailTransactionType", c.type);
                    t.put("HasDetails", "YES");
                    t.put("ParentTransactionID", String.valueOf(c.id));
                    t.put("TransactionAmount", money(c.amount));
                    t.put("TransactionDescription", c.description);
                    t.put("TransactionID", String.valueOf(c.id));
                    t.put("TransactionPaymentStatus", c.paymentStatus);
                    t.put("TransactionProcessedDate", c.processedDate);
                    t.put("TransactionServiceDate", c.serviceDate);
                    t.put("TransactionServiceDescription", c.provider);
                    t.put("TransactionStatus", c.status);
                    t.put("TransactionType", c.type);
                    list.add(t);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ClaimsAndActivityTransactionss", list);
                m.put("DispalyHoldMyReceipts", hmr ? "YES" : "NO");
                m.put("TotalRecordCount", hits.size());
                ex.sendJson(200, m);
                return;
            }
            Xml x = new Xml("claimsAndActivity").leaf("totalRecordCount", hits.size()).yesNo("dispalyHoldMyReceipts", hmr)
                    .open("claimsAndActivityTransactions");
            for (UserData.Claim c : shown) {
                x.open("claimsAndActivityTransaction").leaf("parentTransactionID", c.id).leaf("transactionID", c.id)
                        .leaf("transactionType", c.type).leaf("benefitTypeID", c.benefitTypeId)
                        .leaf("transactionDescription", c.description).leaf("transactionProcessedDate", c.processedDate)
                        .leaf("transactionServiceDate", c.serviceDate).leaf("transactionAmount", money(c.amount))
                        .leaf("transactionServiceDescription", c.provider).leaf("transactionStatus", c.status)
                        .leaf("transactionPaymentStatus", c.paymentStatus).leaf("claimStatusID", c.claimStatusId)
                        .leaf("detailTransactionType", c.type).yesNo("hasDetails", true).close();
            }
            ex.sendXml(200, x.end());
        }
    }

    private UserData.Claim claim(Exchange ex, Accounts.User u, UserData.Records r, String idField) throws IOException {
        long id = number(fields(ex).get(idField), -1);
        for (UserData.Claim c : claims(u, r)) if (c.id == id) return c;
        ex.sendError(404, "Claim not found", "There is no transaction " + id + " on this account.");
        return null;
    }

    /** POST form employeeID, transactionType, benefitTypeID, transactionID, claimStatusID, detailTransactionType: XML details. */
    private void claimDetails(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        UserData.Records r = data.of(u);
        synchronized (r) {
            UserData.Claim c = claim(ex, u, r, "transactionid");
            if (c == null) return;
            boolean needReceipt = c.status.contains("Need Receipt");
            boolean denied = c.status.contains("Denied");
            Xml x = new Xml("claimDetails").leaf("claimID", c.id).leaf("claimType", c.type).leaf("claimStatus", c.status)
                    .leaf("claimStatusID", c.claimStatusId).leaf("paymentStatus", c.paymentStatus)
                    .leaf("benefitTypeID", c.benefitTypeId).leaf("expenseDescription", c.description)
                    .leaf("providerName", c.provider).leaf("patient", c.patient).leaf("serviceDate", c.serviceDate)
                    .leaf("receivedDate", c.serviceDate).leaf("processedDate", c.processedDate)
                    .leaf("amountClaimed", money(c.amount)).leaf("claimAmount", money(c.amount))
                    .leaf("amountApproved", money(c.approved)).leaf("totalAmountApproved", money(c.approved))
                    .leaf("totalAmountPaid", money(c.paymentStatus.equals("Pending") || denied ? 0 : c.approved))
                    .leaf("amountNotEligible", money(denied ? c.amount : 0));
            if (needReceipt) x.leaf("needReceiptAmount", money(c.amount));
            x.yesNo("viewImage", !needReceipt).yesNo("canSubmitForDeniedClaim", denied);
            if (denied) x.open("denials").open("denial").leaf("denialDescription", "The expense is not eligible under your plan.").close().close();
            ex.sendXml(200, x.end());
        }
    }

    /** POST form benefitTypeID, transactionType, transactionID: the claim's statement as a PDF. */
    private void transactionDocument(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        UserData.Records r = data.of(u);
        synchronized (r) {
            UserData.Claim c = claim(ex, u, r, "transactionid");
            if (c == null) return;
            sendPdf(ex, List.of("Claim " + c.id + " - " + u.get("firstName") + " " + u.get("lastName"),
                    "Type: " + c.type, "Description: " + c.description, "Provider: " + c.provider, "Patient: " + c.patient,
                    "Service date: " + c.serviceDate, "Processed: " + c.processedDate, "Amount: $" + money(c.amount),
                    "Approved: $" + money(c.approved), "Status: " + c.status + " (" + c.paymentStatus + ")"));
        }
    }

    /** POST form receiptID: a held (HMR) receipt as a PDF. */
    private void receiptDocument(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        long id = number(fields(ex).get("receiptid"), -1);
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (UserData.Held h : r.held) {
                if (h.id == id) {
                    sendPdf(ex, List.of("Held receipt " + h.id, "Description: " + h.description, "Submitted: " + h.date, "Status: " + h.status));
                    return;
                }
            }
        }
        ex.sendError(404, "Receipt not found", "There is no held receipt " + id + " on this account.");
    }

    static void sendPdf(Exchange ex, List<String> lines) throws IOException {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objects.length; k++) {
            offsets.add(pdf.length());
            pdf.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] bytes = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        sendBytes(ex, 200, "application/pdf", bytes);
    }

    static void sendBytes(Exchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.http.getResponseHeaders().set("Content-Type", type);
        ex.http.sendResponseHeaders(status, bytes.length);
        try (var out = ex.http.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET: a one-time claim-form id in the QueryParam-1 header, good for the web site's receipt page. */
    private void ssoToken(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        String form = String.valueOf(100000 + (Accounts.randomToken().hashCode() & 0x7fffffff) % 900000);
        UserData.Records r = data.of(u);
        synchronized (r) {
            r.claimForms.add(form);
        }
        ex.addHeader("QueryParam-1", form);
        ex.send(200, null, null);
    }

    /** Browser page the app hands over to: needs a claim-form id issued by ssoToken. */
    private void ssoPage(Exchange ex) throws IOException {
        Accounts.User u = accounts.find(ex.param("user"));
        UserData.Records r = u == null ? null : data.of(u);
        boolean known;
        if (r == null) known = false;
        else synchronized (r) {
            known = r.claimForms.remove(ex.param("form"));
        }
        if (!known) {
            ex.send(403, "text/html; charset=utf-8", "<html><body><h1>Link expired</h1><p>Please open the receipt from the app again.</p></body></html>");
            return;
        }
        ex.send(200, "text/html; charset=utf-8", "<html><body><h1>EZ Receipts</h1><p>Receipt " + ex.param("receipt").replaceAll("[^0-9A-Za-z-]", "")
                + " of " + u.get("firstName") + " " + u.get("lastName") + " (claim form " + ex.param("form") + ").</p></body></html>");
    }

    private static Map<String, Object> message(Accounts.User u, UserData.Notification n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("employeeID", Long.parseLong(u.get("employeeID")));
        m.put("employeeEventID", n.id);
        m.put("notificationType", n.type);
        m.put("benefitType", n.benefitType);
        m.put("parentTransactionID", n.parentTransactionId);
        m.put("transactionType", n.transactionType);
        m.put("sentDate", n.sent);
        m.put("title", n.title);
        m.put("secureSummary", n.summary);
        m.put("messageDetails", n.details);
        m.put("seen", n.seen ? "YES" : "NO");
        return m;
    }

    /** GET [/{id}] (NotificationsRequest appends "{id}", -1 for all): {"pushNotificationMessages":[...]}. */
    private void messages(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        long id = number(ex.param("id"), -1);
        List<Object> list = new ArrayList<>();
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (UserData.Notification n : r.notifications) if (id <= 0 || n.id == id) list.add(message(u, n));
        }
        ex.sendJson(200, Map.of("pushNotificationMessages", list));
    }

    /** PUT marks seen, DELETE removes: {"pushNotificationEmployeeEventIDs":[{"employeeEventID":5}]}; answers the ids changed. */
    private void changeMessages(Exchange ex, boolean delete) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        Object ids = Json.find(ex.json(), "pushNotificationEmployeeEventIDs");
        if (!(ids instanceof List)) throw new IllegalArgumentException("pushNotificationEmployeeEventIDs expected");
        List<Object> changed = new ArrayList<>();
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (Object o : (List<?>) ids) {
                long id = number(Json.findString(o, "employeeEventID"), -1);
                for (UserData.Notification n : r.notifications) {
                    if (n.id == id) {
                        n.seen = true;
                        changed.add(Map.of("employeeEventID", id));
                    }
                }
                if (delete) r.notifications.removeIf(n -> n.id == id);
            }
        }
        ex.sendJson(200, Map.of("pushNotificationEmployeeEventIDs", changed));
    }

    private Map<String, Object> settingsBody(UserData.Records r) {
        List<Object> list = new ArrayList<>();
        // The master switch first, as the app reads it (an empty id, NotificationSettingsResultMapper's -1);
        // the app saves only the rows, so the master is on while any row is.
        Map<String, String> rows = data.options("pushSettings"), all = new LinkedHashMap<>(Map.of("", data.setting("pushSettingsAll")));
        all.putAll(rows);
        for (Map.Entry<String, String> e : all.entrySet()) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("label", e.getValue());
            s.put("id", e.getKey());
            boolean off = e.getKey().isEmpty() ? r.pushOff.containsAll(rows.keySet()) : r.pushOff.contains(e.getKey());
            s.put("value", off ? "NO" : "YES");
            list.add(s);
        }
        return Map.of("pushNotificationSettings", list);
    }

    private void pushSettings(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        UserData.Records r = data.of(u);
        synchronized (r) {
            ex.sendJson(200, settingsBody(r));
        }
    }

    /** PUT {"pushNotificationSettings":[{"id":"1","value":"YES|NO"}]}. */
    private void savePushSettings(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        Object list = Json.find(ex.json(), "pushNotificationSettings");
        if (!(list instanceof List)) throw new IllegalArgumentException("pushNotificationSettings expected");
        Map<String, String> known = data.options("pushSettings");
        for (Object o : (List<?>) list) {
            String id = Json.findString(o, "id"), value = Json.findString(o, "value");
            if (!known.containsKey(id) || !("YES".equals(value) || "NO".equals(value))) {
                ex.sendError(400, "Unknown setting", "Setting " + id + " = " + value + " cannot be saved.");
                return;
            }
        }
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (Object o : (List<?>) list) {
                if ("NO".equals(Json.findString(o, "value"))) r.pushOff.add(Json.findString(o, "id"));
                else r.pushOff.remove(Json.findString(o, "id"));
            }
            ex.sendJson(200, settingsBody(r));
        }
    }

    /** The stored token as the app reads it (FcmPushNotificationDTO): its id, and the token. */
    private static Map<String, Object> token(long id, String token) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("DeviceRegistrationTokenID", id);
        t.put("deviceRegistrationToken", token);
        return Map.of("PushNotificationToken", t);
    }

    /** POST {"pushNotificationToken":{"deviceRegistrationToken":"..."}}: answers with the stored token's id. */
    private void registerToken(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        String token = Json.findString(ex.json(), "deviceRegistrationToken");
        if (token == null || token.isBlank()) {
            ex.sendError(400, "No token", "A device registration token is required.");
            return;
        }
        UserData.Records r = data.of(u);
        synchronized (r) {
            long id = -1;
            for (Map.Entry<Long, String[]> e : r.pushTokens.entrySet()) if (e.getValue()[0].equals(token)) id = e.getKey();
            if (id < 0) r.pushTokens.put(id = r.nextId++, new String[]{token, String.valueOf(ex.header("DeviceId"))});
            System.out.println("[push] token " + token + " registered for " + u.username + " as #" + id);
            ex.sendJson(200, token(id, token));
        }
    }

    /** POST/DELETE, body with deviceRegistrationToken or none (then this DeviceId's tokens): removes them. */
    private void unregisterToken(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        String token = ex.body().isBlank() ? null : Json.findString(ex.json(), "deviceRegistrationToken");
        String device = String.valueOf(ex.header("DeviceId"));
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (Map.Entry<Long, String[]> e : r.pushTokens.entrySet()) {
                if (token != null && !token.isBlank() ? e.getValue()[0].equals(token) : e.getValue()[1].equals(device)) {
                    r.pushTokens.remove(e.getKey());
                    System.out.println("[push] token " + e.getValue()[0] + " unregistered for " + u.username);
                    ex.sendJson(200, token(e.getKey(), e.getValue()[0]));
                    return;
                }
            }
        }
        ex.sendError(404, "Not registered", "This device has no registered push token.");
    }

    /**
     * GET query or POST form employeeID, accountID, benefitTypeID, accountStartDate, accountEndDate,
     * needReceipt (1 = only those needing a receipt), pageCount: JSON NeedReceiptCount, TotalRecordCount,
     * Activities, with the available balance after each activity worked back from the plan's balance.
     */
    private void statements(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        Map<String, String> f = fields(ex);
        long benefit = number(f.get("benefittypeid"), 0);
        long page = Math.max(1, number(f.get("pagecount"), 1));
        boolean onlyNeedReceipt = number(f.get("needreceipt"), 0) == 1;
        LocalDate start = f.getOrDefault("accountstartdate", "").isBlank() ? LocalDate.MIN : day(f.get("accountstartdate"));
        LocalDate end = f.getOrDefault("accountenddate", "").isBlank() ? LocalDate.MAX : day(f.get("accountenddate"));
        double balance = 0;
        for (String plan : u.list("plans", ";")) {
            String[] p = plan.split("\\|");
            if (benefit <= 0 || (p[0].equals("HC") ? 5 : p[0].equals("DC") ? 6 : -1) == benefit) balance += Double.parseDouble(p[4]);
        }
        List<UserData.Claim> hits = new ArrayList<>();
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (UserData.Claim c : r.claims) {
                LocalDate d = day(c.processedDate);
                if ((benefit <= 0 || c.benefitTypeId == benefit) && !d.isBefore(start) && !d.isAfter(end)
                        && (!onlyNeedReceipt || c.status.contains("Need Receipt"))) hits.add(c);
            }
        }
        hits.sort(Comparator.comparing((UserData.Claim c) -> day(c.processedDate)).reversed());
        int needReceipt = 0;
        List<Object> activities = new ArrayList<>();
        for (int k = 0; k < hits.size(); k++) {
            UserData.Claim c = hits.get(k);
            if (c.status.contains("Need Receipt")) needReceipt++;
            if (k >= (page - 1) * PAGE_SIZE && k < page * PAGE_SIZE) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("Amount", c.amount);
                a.put("AvailableBalance", Math.round(balance * 100) / 100.0);
                a.put("Description", c.description);
                a.put("ProcessedDate", c.processedDate);
                a.put("ProcessedDescription", c.paymentStatus);
                a.put("StartDate", c.serviceDate);
                a.put("Status", c.status);
                a.put("TransactionDescription", c.provider);
                a.put("UnverifiedAmount", c.status.contains("Need Receipt") ? c.amount : 0.0);
                activities.add(a);
            }
            if (c.type.endsWith("_PAYMENT")) balance += c.approved;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("NeedReceiptCount", needReceipt);
        m.put("TotalRecordCount", hits.size());
        m.put("Activities", activities);
        ex.sendJson(200, m);
    }

    /** POST {"appRatingInvitationResponse":{...}}: the invitation is answered and not offered again. */
    private void rateApp(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        Object answer = Json.find(ex.json(), "appRatingInvitationResponse");
        if (answer == null) throw new IllegalArgumentException("appRatingInvitationResponse expected");
        UserData.Records r = data.of(u);
        synchronized (r) {
            r.appSettings.put("inviteToRateTheApp", "NO");
        }
        ex.send(200, null, null);
    }
}
