package backend;

import java.io.IOException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the claim flows look up and the pick-and-process calls: expense types, providers
 * (states and countries: GeoLists), custom instructions, rollover claims (list, hide/unhide, validate, submit), carriers,
 * unverified card transactions, auto-pay option, barcode validation with its monthly quota, commuter
 * benefits. Data comes from accounts.properties; what users change is kept in memory.
 */
final class ClaimLookups {
    private static final Map<String, Set<Long>> HIDDEN = new ConcurrentHashMap<>();
    private static final Map<String, Set<Long>> PROCESSED = new ConcurrentHashMap<>();
    private static final Map<String, String> AUTO_PAY = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> ADDED_PROVIDERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SCANS = new ConcurrentHashMap<>();

    private final Accounts accounts;

    private ClaimLookups(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(Router router, Accounts accounts) {
        ClaimLookups h = new ClaimLookups(accounts);
        String a = BackendServer.PREFIX + "/api/";
        router.add("POST", a + "expenseTypesURL", h::expenseTypes)
                .add("POST", a + "users/{user}/providers", h::providers)
                .add("POST", a + "validatePayeeUrl", h::addProvider)
                .add("POST", a + "customInstructionsURL", h::customInstructions)
                .add("GET", a + "getPnpRolloverClaimHeaders", ex -> h.rollovers(ex, false))
                .add("GET", a + "getPnpRolloverClaimHeadersHidden", ex -> h.rollovers(ex, true))
                .add("POST", a + "setPnpHideUnhideRolloverClaimHeaders", h::hideUnhide)
                .add("GET", a + "getPnpCarriers", h::carriers)
                .add("GET", a + "getUnverifiedCardTransactions", h::cardTransactions)
                .add("GET", a + "getProgramOptionsOptionCards", h::autoPayOptions)
                .add("PUT", a + "setProgramOptionValue/{option}", h::setAutoPay)
                .add("GET", a + "barcodes/{code}/validation", h::barcode)
                .add("GET", a + "commuterBenefitsURL", h::commuterBenefits)
                .add("GET", a + "commuterCurrentBenefits", h::commuterCurrent);
        for (String kind : new String[]{"Pmb", "Pmp", "Hccr"}) {
            router.add("POST", a + "validatePnp" + kind + "Url", ex -> h.pnp(ex, kind, false))
                    .add("POST", a + "submitPnp" + kind + "ClaimUrl", ex -> h.pnp(ex, kind, true));
        }
    }

    private static String key(Accounts.User u) {
        return u.username.toLowerCase(Locale.US);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Plan type of a benefit type id: 5 health care, 6 dependent care. */
    private static String planType(String benefitTypeId) {
        return "6".equals(benefitTypeId) ? "DC" : "HC";
    }

    /** The expense types of the user's plan for the benefit type, ids as in the login profile. */
    private static List<Map<String, Object>> expenseTypeList(Accounts accounts, Accounts.User u, String benefitTypeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> plans = u.list("plans", ";");
        String type = planType(benefitTypeId);
        for (int index = 1; index <= plans.size(); index++) {
            if (!plans.get(index - 1).startsWith(type + "|")) continue;
            String[] codes = accounts.setting("expenseTypes." + type).split(",");
            for (int k = 0; k < codes.length; k++) {
                String[] e = codes[k].split(":"); // code:category
                out.add(map("id", (long) index * 100 + k + 1, "expenseName", e[1], "expenseCategory", e[1],
                        "dependentLabel", type.equals("DC") ? "Dependent" : "Patient", "isJustForPmb", false));
            }
        }
        return out;
    }

    static List<Object> supportedExpenseTypes(Accounts accounts, Accounts.User u, String benefitTypeId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : expenseTypeList(accounts, u, benefitTypeId)) {
            out.add(map("ExpenseTypeId", t.get("id"), "ExpenseName", t.get("expenseName")));
        }
        return out;
    }

    /** POST {"benefitTypeID": n}: ExpenseTypeSummary (all, and the first two as most common). */
    private void expenseTypes(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        List<Map<String, Object>> all = expenseTypeList(accounts, u, Json.findString(ex.json(), "benefitTypeID"));
        ex.sendJson(200, map("allExpenseTypes", map("listTypeDisplayText", "All expense types", "expenseTypes", all),
                "mostCommonExpenseTypes", map("listTypeDisplayText", "Most common",
                        "expenseTypes", all.subList(0, Math.min(2, all.size())))));
    }

    /** Provider lines: name|street|city|state|zip|phone (data file plus those the user added). */
    private List<String> providerLines(Accounts.User u) {
        List<String> lines = new ArrayList<>(u.list("providers", ";"));
        lines.addAll(ADDED_PROVIDERS.getOrDefault(key(u), List.of()));
        return lines;
    }

    /** POST form benefitTypeID: the user's providers (MemberProfile list). */
    private void providers(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        List<Object> out = new ArrayList<>();
        List<String> lines = providerLines(u);
        for (int k = 0; k < lines.size(); k++) {
            String[] p = (lines.get(k) + "|||||").split("\\|", -1);
            out.add(map("ID", Long.parseLong(u.get("employeeID")) * 1000 + k + 1, "Name", p[0],
                    "Address", map("street1", p[1], "street2", "", "city", p[2], "state", p[3], "zip", p[4], "zip4", "",
                            "countryCode", "USA", "countryName", "United States", "_phoneNumber", p[5], "_phoneExtension", "")));
        }
        ex.sendJson(200, out);
    }

    /** POST PayeeHolder {payee:{name, addrLine1, city, state, postalCode, phoneNumber}}: adds the provider. */
    private void addProvider(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        Object body = ex.json();
        String name = Json.findString(body, "name");
        if (name == null || name.isBlank()) throw new IllegalArgumentException("The provider needs a name.");
        // A provider the user already has (picked from the list) is accepted as it is.
        if (providerLines(u).stream().anyMatch(line -> line.startsWith(name + "|"))) {
            ex.sendJson(200, map());
            return;
        }
        ADDED_PROVIDERS.computeIfAbsent(key(u), k -> new ArrayList<>()).add(String.join("|", name,
                s(Json.findString(body, "addrLine1")), s(Json.findString(body, "city")), s(Json.findString(body, "state")),
                s(Json.findString(body, "postalCode")), s(Json.findString(body, "phoneNumber"))));
        ex.sendJson(200, map());
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    /** POST {benefitTypeId, planId}: {"instruction": the plan type's instructions}. */
    private void customInstructions(Exchange ex) throws IOException {
        if (ClaimHandlers.user(accounts, ex) == null) return;
        String body = ex.body();
        String benefitType = ClaimHandlers.first(body, "benefitTypeId", "benefitTypeID", "BenefitTypeId");
        ex.sendJson(200, map("instruction", accounts.setting("customInstructions." + planType(benefitType))));
    }

    /** A payment amount of a rollover claim as the app reads it (Charge: amount, description). */
    private static Map<String, Object> charge(double amount, String description) {
        return map("amount", amount, "description", description);
    }

    /** Rollover claim lines: claimNumber|carrier|service start|service end|patient|relationship|expense|provider|owed. */
    private List<Map<String, Object>> rolloverClaims(Accounts.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> lines = u.list("rolloverClaims", ";");
        Set<Long> hidden = HIDDEN.getOrDefault(key(u), Set.of());
        Set<Long> processed = PROCESSED.getOrDefault(key(u), Set.of());
        for (int k = 0; k < lines.size(); k++) {
            String[] p = lines.get(k).split("\\|");
            long id = Long.parseLong(u.get("employeeID")) * 100 + k + 1;
            if (processed.contains(id)) continue;
            String[] patient = p[4].split(" ", 2);
            double owed = Double.parseDouble(p[8]);
            out.add(map("id", id, "rolloverClaimDetailId", id, "hiddenFlag", hidden.contains(id), "claimNumber", p[0],
                    "processedDate", usDate(p[2]), "serviceStartDate", usDate(p[2]), "serviceEndDate", usDate(p[3]),
                    "payments", map("totalOutOfPocket", charge(owed, "Total out of pocket"), "recovered", charge(0.0, "Recovered"),
                            "totalInProcess", charge(0.0, "Total in process"), "unprocessedClaim", charge(owed, "Unprocessed claim"),
                            "cardProcessed", charge(0.0, "Card processed"), "cardInProcess", charge(0.0, "Card in process"),
                            "pmbProcessed", charge(0.0, "Pay me back processed"), "pmbInProcess", charge(0.0, "Pay me back in process"),
                            "pmpProcessed", charge(0.0, "Pay my provider processed"), "pmpInProcess", charge(0.0, "Pay my provider in process")),
                    "employee", map("firstName", u.get("firstName"), "lastName", u.get("lastName"), "employerName", u.get("companyName")),
                    "carrier", map("id", k + 1, "name", p[1]),
                    "expenseType", map("id", k + 1, "category", "HC", "name", p[6]),
                    "patient", map("firstName", patient[0], "lastName", patient.length > 1 ? patient[1] : "", "relationship", p[5],
                            "displayName", p[4]),
                    "serviceProvider", map("name", p[7], "addr1", "", "addr2", "", "zip", "", "city", "", "state", "")));
        }
        return out;
    }

    /** A stored yyyy-MM-dd date as the server writes dates (MM/dd/yyyy), and back. */
    private static String usDate(String iso) {
        return iso.substring(5, 7) + "/" + iso.substring(8, 10) + "/" + iso.substring(0, 4);
    }

    private static String isoDate(String us) {
        return us.substring(6) + "-" + us.substring(0, 2) + "-" + us.substring(3, 5);
    }

    /** GET ?pageNumber=&recordsPerPage=[&group=&sort=]: ClaimsSummary of the pending (or hidden) claims. */
    private void rollovers(Exchange ex, boolean hiddenOnes) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        Map<String, String> q = query(ex);
        List<Map<String, Object>> shown = new ArrayList<>();
        int hiddenCount = 0;
        for (Map<String, Object> c : rolloverClaims(u)) {
            boolean hidden = (Boolean) c.get("hiddenFlag");
            if (hidden) hiddenCount++;
            if (hidden == hiddenOnes) shown.add(c);
        }
        if ("date".equalsIgnoreCase(q.get("sort")) || "SERVICE_DATE".equals(q.get("sort"))) shown.sort((x, y) -> isoDate((String) y.get("serviceStartDate")).compareTo(isoDate((String) x.get("serviceStartDate"))));
        int per = Integer.parseInt(q.getOrDefault("recordsPerPage", "25"));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("pageNumber", "1")));
        int from = Math.min(shown.size(), (page - 1) * per);
        ex.sendJson(200, map("numberOfHiddenClaims", hiddenCount, "totalRecordCount", shown.size(),
                "claims", shown.subList(from, Math.min(shown.size(), from + per))));
    }

    private static Map<String, String> query(Exchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.http.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), Exchange.decode(kv.substring(eq + 1)));
        }
        return q;
    }

    /** POST [{transactionDetailId, isHidden}]: hides or shows the rollover claims; answers []. */
    private void hideUnhide(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        Set<Long> hidden = HIDDEN.computeIfAbsent(key(u), k -> ConcurrentHashMap.newKeySet());
        for (Object o : (List<?>) ex.json()) {
            Map<?, ?> m = (Map<?, ?>) o;
            long id = ((Number) m.get("transactionDetailId")).longValue();
            if (Boolean.TRUE.equals(m.get("isHidden"))) hidden.add(id);
            else hidden.remove(id);
        }
        ex.sendJson(200, List.of());
    }

    /** GET: [{id, name, sendsPnpFiles, lastFileReceived}] of the carriers (participating health plans). */
    private void carriers(Exchange ex) throws IOException {
        if (ClaimHandlers.user(accounts, ex) == null) return;
        List<Object> out = new ArrayList<>();
        String[] names = accounts.setting("carriers").split(",");
        for (int k = 0; k < names.length; k++) {
            String[] c = names[k].trim().split("\\|");
            out.add(map("id", k + 1, "name", c[0], "sendsPnpFiles", c[1], "lastFileReceived", c[2]));
        }
        ex.sendJson(200, out);
    }

    /** Card transaction lines: merchant|date|amount|amount due. */
    private List<Map<String, Object>> cards(Accounts.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> lines = u.list("cardTransactions", ";");
        for (int k = 0; k < lines.size(); k++) {
            String[] p = lines.get(k).split("\\|");
            long id = Long.parseLong(u.get("employeeID")) * 100 + 50 + k;
            if (PROCESSED.getOrDefault(key(u), Set.of()).contains(id)) continue;
            double amount = Double.parseDouble(p[2]), due = Double.parseDouble(p[3]);
            out.add(map("id", id, "memberAccountId", Long.parseLong(u.get("employeeID")) * 10 + 1, "transactionAmount", amount,
                    "transactionDate", usDate(p[1]), "transactionDateDisplay", usDate(p[1]), "cardholderName", u.get("firstName") + " " + u.get("lastName"),
                    "amountRecovered", amount - due, "amountAdjudicated", 0.0, "amountDue", due,
                    "receiptAmountOrRepaymentNeeded", due, "amountToBeVerified", due, "merchantName", p[0], "cardID", id,
                    "accountType", "HC", "postDate", usDate(p[1])));
        }
        return out;
    }

    private void cardTransactions(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u != null) ex.sendJson(200, cards(u));
    }

    /**
     * POST PnpClaimRequest {pnpPmbClaims|pnpPmpClaims:[{rolloverClaimDetailId, amountClaimed, dependent}],
     * payee, totalAmountClaimed, accountNumber, invoiceNumber} or PnpHccrClaims {rolloverHeaders,
     * unverifiedCardTransactions:[{cardTransactionId}], totalAmountToBeVerified}. Validation answers
     * RolloverSummary, or 450 with SubmissionResult {validationErrors:[{rolloverClaimDetailID, errorID}],
     * submissionErrorCode} for unknown claims or amounts above what is owed; submission stores one
     * claim in ClaimStore, takes the claims off the pending list and answers SubmissionResult.
     */
    private void pnp(Exchange ex, String kind, boolean submit) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        Object body = ex.json();
        Map<Long, Map<String, Object>> pending = new LinkedHashMap<>();
        for (Map<String, Object> c : rolloverClaims(u)) pending.put((Long) c.get("id"), c);
        List<Object> picked = new ArrayList<>(), errors = new ArrayList<>();
        Set<Long> ids = new java.util.LinkedHashSet<>();
        double total = 0;
        // Card receipts name no amount per claim: the claims cover the total to be verified, in order.
        Object toVerify = body instanceof Map ? ((Map<?, ?>) body).get("totalAmountToBeVerified") : null;
        for (String list : new String[]{"pnpPmbClaims", "pnpPmpClaims", "rolloverHeaders"}) {
            Object l = body instanceof Map ? ((Map<?, ?>) body).get(list) : null;
            if (!(l instanceof List)) continue;
            for (Object o : (List<?>) l) {
                Map<?, ?> m = (Map<?, ?>) o;
                long id = ((Number) m.get("rolloverClaimDetailId")).longValue();
                Map<String, Object> c = pending.get(id);
                double owed = c == null ? 0 : (Double) ((Map<?, ?>) ((Map<?, ?>) c.get("payments")).get("unprocessedClaim")).get("amount");
                double claimed = m.get("amountClaimed") instanceof Number ? ((Number) m.get("amountClaimed")).doubleValue()
                        : toVerify instanceof Number ? Math.min(owed, ((Number) toVerify).doubleValue() - total) : owed;
                if (c == null || claimed <= 0 || claimed > owed) {
                    errors.add(map("rolloverClaimDetailID", id, "errorID", c == null ? 1 : 2));
                    continue;
                }
                ids.add(id);
                total += claimed;
                picked.add(map("rolloverDetailID", id, "serviceProvider", ((Map<?, ?>) c.get("serviceProvider")).get("name"),
                        "serviceDate", c.get("serviceStartDate"), "amountToProcess", claimed, "unprocessedAmount", owed - claimed));
            }
        }
        List<Object> cardsPicked = new ArrayList<>();
        Object cardList = body instanceof Map ? ((Map<?, ?>) body).get("unverifiedCardTransactions") : null;
        if (cardList instanceof List) for (Object o : (List<?>) cardList) {
            long id = ((Number) ((Map<?, ?>) o).get("cardTransactionId")).longValue();
            for (Map<String, Object> card : cards(u)) if (card.get("id").equals(id)) {
                cardsPicked.add(card);
                ids.add(id);
            }
        }
        if (ids.isEmpty() && errors.isEmpty()) errors.add(map("rolloverClaimDetailID", 0, "errorID", 3));
        if (!errors.isEmpty()) {
            ex.sendJson(450, map("validationErrors", errors, "submissionErrorCode", 450));
            return;
        }
        if (!submit) {
            ex.sendJson(200, map("rolloverClaims", picked, "cardTransactions", cardsPicked));
            return;
        }
        ClaimStore.Record r = new ClaimStore.Record();
        r.type = "PNP_" + kind.toUpperCase(Locale.US);
        r.amount = String.format(Locale.US, "%.2f", total);
        Map<String, Object> firstClaim = picked.isEmpty() ? null : pending.get(ids.iterator().next());
        if (firstClaim != null) {
            r.date = (String) firstClaim.get("serviceStartDate");
            r.provider = (String) ((Map<?, ?>) firstClaim.get("serviceProvider")).get("name");
            r.dependent = (String) ((Map<?, ?>) firstClaim.get("patient")).get("displayName");
            r.description = (String) ((Map<?, ?>) firstClaim.get("expenseType")).get("name");
        }
        // Pay my provider: the claim is paid to the payee the user chose.
        Object payee = body instanceof Map ? ((Map<?, ?>) body).get("payee") : null;
        if (payee instanceof Map && ((Map<?, ?>) payee).get("name") != null) r.provider = (String) ((Map<?, ?>) payee).get("name");
        r.submissionToken = s(ex.header("submission-token"));
        r.fields.put("request", ex.body());
        ClaimStore.add(u.username, r);
        PROCESSED.computeIfAbsent(key(u), k -> ConcurrentHashMap.newKeySet()).addAll(ids);
        ex.setCookie("ClaimFormID", String.valueOf(r.id));
        ex.sendJson(200, map("validationErrors", List.of(), "submissionErrorCode", 0, "claimFormID", r.id));
    }

    /** The pick-and-process payment options: value, title, description. */
    private static final String[][] AUTO_PAY_OPTIONS = {
            {"AUTO_PMP", "Pay my provider automatically", "Eligible claims from my health plan are paid to the provider as they arrive."},
            {"AR", "Pay me automatically", "Eligible claims from my health plan are reimbursed to me as they arrive."},
            {"PNP", "Let me choose", "I pick the claims to be paid."}};

    /**
     * GET: the pick-and-process option card (PnpClaimForm: type, title, processedDate, coverage,
     * items [{text, textLine2, value, selected}], isUpdateAllowed, autoReimbursementSelected,
     * effectiveDate) with the user's current choice (PNP until one is set).
     */
    private void autoPayOptions(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        String chosen = AUTO_PAY.getOrDefault(key(u), "PNP");
        List<Object> items = new ArrayList<>();
        for (String[] o : AUTO_PAY_OPTIONS) {
            items.add(map("text", o[1], "textLine2", o[2], "value", o[0], "selected", o[0].equals(chosen)));
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        ex.sendJson(200, List.of(map("type", map("id", 1, "code", "AUTO_PAY"),
                "title", "Pick and process payments", "processedDate", today + "T00:00:00",
                "coverageStart", today.withDayOfYear(1) + "T00:00:00", "coverageEnd", today.withMonth(12).withDayOfMonth(31) + "T00:00:00",
                "items", items, "isUpdateAllowed", true, "autoReimbursementSelected", !chosen.equals("PNP"),
                "effectiveDate", today.plusDays(1) + "T00:00:00")));
    }

    /** PUT setProgramOptionValue/{option} {programOptionTypeId, effectiveDate}: stores the choice. */
    private void setAutoPay(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        String option = ex.param("option").toUpperCase(Locale.US);
        boolean known = false;
        for (String[] o : AUTO_PAY_OPTIONS) known |= o[0].equals(option);
        if (!known) throw new IllegalArgumentException("The option must be AUTO_PMP, AR or PNP.");
        AUTO_PAY.put(key(u), option);
        ex.send(200, null, null);
    }

    /**
     * GET (text/plain): "<status digit>- description" as BarcodeValidationMapper reads it: 5 when the
     * UPC/EAN check digit is wrong, 1 eligible, 3 may be eligible (both from the data file), 6 not found.
     * Each user has barcodeMonthlyScans validations a month; beyond them 429.
     */
    private void barcode(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        String month = key(u) + "/" + YearMonth.now();
        int limit = Integer.parseInt(accounts.setting("barcodeMonthlyScans"));
        if (SCANS.merge(month, 1, Integer::sum) > limit) {
            ex.sendError(429, "Monthly limit reached", "You have used all " + limit + " barcode checks for this month.");
            return;
        }
        String code = ex.param("code");
        String answer;
        if (!code.matches("\\d{8}|\\d{12,14}") || !checkDigitOk(code)) answer = "5- Not a valid product barcode";
        else if (List.of(accounts.setting("barcodes.eligible").split(",")).contains(code)) answer = "1- Eligible expense";
        else if (List.of(accounts.setting("barcodes.mayBeEligible").split(",")).contains(code)) answer = "3- May be eligible with a letter of medical necessity";
        else answer = "6- Product not found";
        ex.send(200, "text/plain; charset=utf-8", answer);
    }

    /** GTIN check digit (UPC-A, EAN-8/13, GTIN-14): weights 3,1,... from the right, excluding the check digit. */
    static boolean checkDigitOk(String code) {
        int sum = 0;
        for (int i = code.length() - 2, w = 3; i >= 0; i--, w = 4 - w) sum += (code.charAt(i) - '0') * w;
        return (10 - sum % 10) % 10 == code.charAt(code.length() - 1) - '0';
    }

    /** A benefit month as the app reads it (CommuterEntityTranslator: "MMMM yyyy", e.g. December 2026). */
    private static final java.time.format.DateTimeFormatter MONTH = java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);

    /** Commuter lines: name|available balance|monthly election[|benefit id] (user key commuter). */
    private void commuterBenefits(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        List<Object> benefits = new ArrayList<>();
        List<String> lines = u.list("commuter", ";");
        YearMonth now = YearMonth.now();
        for (int k = 0; k < lines.size(); k++) {
            String[] p = lines.get(k).split("\\|");
            List<Object> months = new ArrayList<>();
            for (int m = 0; m < 3; m++) months.add(map("balance", Double.parseDouble(p[2]), "month", now.minusMonths(m).format(MONTH)));
            benefits.add(map("id", p.length > 3 ? Long.parseLong(p[3]) : Long.parseLong(u.get("employeeID")) * 10 + 7 + k, "availableBalance", Double.parseDouble(p[1]),
                    "name", p[0], "benefitMonths", map("olderThanSixMonthsPmbActivityExists", "NO", "benefitMonth", months),
                    "serviceProviders", map("provider", List.of(accounts.setting("commuterProviders").split(","))),
                    "expenseTypes", List.of(map("id", 901 + k, "expenseName", p[0]))));
        }
        String yes = lines.isEmpty() ? "NO" : "YES";
        ex.sendJson(200, map("commuter", map("showFirstAndLastNameEntryFields", "NO", "transitOrVanpoolPmbAllowed", yes,
                "parkingPmbAllowed", yes, "hasElectionsOrEnrollments", yes, "benefits", map("benefit", benefits))));
    }

    /** GET: [BenefitDetail] of this month's commuter elections. */
    private void commuterCurrent(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        List<Object> out = new ArrayList<>();
        YearMonth now = YearMonth.now();
        for (String line : u.list("commuter", ";")) {
            String[] p = line.split("\\|");
            out.add(map("benefitMonth", now.toString(), "changeOrCancelDate", now.plusMonths(1).atDay(10).toString(),
                    "amount", Double.parseDouble(p[2]), "balance", Double.parseDouble(p[1]),
                    "balanceEndDate", now.atEndOfMonth().toString(), "coverageFromDate", now.atDay(1).toString(),
                    "coverageToDate", now.atEndOfMonth().toString(), "caseType", 1, "ssoDeepLinkParams", "", "title", p[0]));
        }
        ex.sendJson(200, out);
    }
}
