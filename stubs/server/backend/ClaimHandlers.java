package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Claim submission (legacy multipart, ClaimSubmitRequest and subclasses; the fragment flow sends the
 * same requests), held receipts (HMR) and the Claims AI receipt reading. Submitted claims go to
 * ClaimStore. Paths: named links at {PREFIX}/api/{name}, URL templates of strings.xml under {PREFIX}/.
 */
final class ClaimHandlers {
    /** A multipart part: name, file name (null for a field), content type and bytes. */
    static final class Part {
        String name, fileName, contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Route -> claim type; the claim's data part is read by part name. */
    private static final String[][] SUBMITS = {
            {"api/submitHealthCarePmbClaimURL", "HC_PMB"}, {"api/submitHealthCarePmbAIClaimURL", "HC_PMB_AI"},
            {"api/submitDependentCarePmbClaimURL", "DC_PMB"}, {"api/submitWellnessPmbClaimURL", "WELLNESS_PMB"},
            {"api/submitCommuterParkingPmbClaimURL", "COMMUTER_PARKING"},
            {"api/submitCommuterTransitPmbClaimURL", "COMMUTER_TRANSIT"},
            {"api/submitHealthcareCardReceiptClaimURL", "HCCR"}, {"api/users/{user}/claims/pay-me", "PAY_ME"},
            {"api/users/{user}/claims/pay-my-provider", "PMP"}, {"api/users/{user}/claims/transaction", "TRANSACTION"},
            {"api/users/{user}/claims/unverified-transaction", "UNVERIFIED_TRANSACTION"},
            {"api/users/{user}/claims/card-substitute", "CARD_SUBSTITUTE"}, {"api/users/{user}/claims/hmr", "HMR"}};
    private static final String[] DATA_PARTS = {"ohcPmbClaim", "odcPmbClaim", "owellPmbClaim", "ocmPmbClaim", "payMeClaim",
            "payMyProviderClaim", "dataEntity"};
    private static final Map<String, Map<String, Object>> AI_TASKS = new ConcurrentHashMap<>();
    /** Readings not yet asked for: the first status request of a task answers PENDING and moves it to AI_TASKS. */
    private static final Map<String, Map<String, Object>> AI_PENDING = new ConcurrentHashMap<>();

    private final Accounts accounts;

    private ClaimHandlers(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(Router router, Accounts accounts) {
        ClaimHandlers h = new ClaimHandlers(accounts);
        String p = BackendServer.PREFIX + "/";
        for (String[] s : SUBMITS) router.add("POST", p + s[0], ex -> h.submit(ex, s[1]));
        router.add("GET", p + "api/users/{user}/claims/hmr", h::heldReceipts)
                .add("POST", p + "api/users/{user}/claims-ai/receipts", h::aiUpload)
                .add("GET", p + "api/users/{user}/claims-ai/tasks/{task}", h::aiStatus);
    }

    /** The session user, who must be the {user} of the path when it has one; else answers 401/403, null. */
    static Accounts.User user(Accounts accounts, Exchange ex) throws IOException {
        Accounts.User u = LoginEndpoints.sessionUser(accounts, ex);
        if (u != null && ex.param("user") != null && !u.username.equalsIgnoreCase(ex.param("user"))) {
            ex.sendError(403, "Forbidden", "You can only act for your own account.");
            return null;
        }
        return u;
    }

    /** Parses a multipart/form-data body (boundary from the Content-Type header). */
    static List<Part> multipart(Exchange ex) throws IOException {
        String type = ex.header("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !m.find()) throw new IllegalArgumentException("multipart/form-data body expected");
        byte[] body = ex.http.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd < 0 ? start : headersEnd);
            if (headersEnd < 0 || next < 0) throw new IllegalArgumentException("malformed multipart body");
            Part part = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int end = next - 2; // the CRLF before the delimiter
            part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) if (data[i + k] != what[k]) continue outer;
            return i;
        }
        return -1;
    }

    /** First value of any of the keys in a JSON or XML text, "" when none. */
    static String first(String text, String... keys) {
        for (String key : keys) {
            List<String> all = all(text, key);
            if (!all.isEmpty()) return all.get(0);
        }
        return "";
    }

    /** All values of the key: XML <key>value</key> or JSON "key": "value" / number. */
    static List<String> all(String text, String key) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<" + key + ">([^<]*)</" + key + ">|\"" + key + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[\\d.]+))")
                .matcher(text);
        while (m.find()) {
            String v = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            if (!v.isBlank()) out.add(v.trim());
        }
        return out;
    }

    /** Sum of all values of the first amount key present, as 0.00; "" when there is none. */
    static String amount(String text, String... keys) {
        for (String key : keys) {
            double sum = 0;
            List<String> values = all(text, key);
            for (String v : values) sum += Double.parseDouble(v.replace(",", "").replace("$", ""));
            if (!values.isEmpty()) return String.format(java.util.Locale.US, "%.2f", sum);
        }
        return "";
    }

    /**
     * POST multipart (§3.7): optional header submission-token, file parts receiptImages, then the
     * claim's own part(s). Answers 200 with cookies ClaimFormID (the stored claim's id) and, when the
     * claim named new dependents (negative ids), NewDependentIDs "old:new|..." URL-encoded.
     */
    private void submit(Exchange ex, String type) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        List<Part> parts = multipart(ex);
        ClaimStore.Record r = new ClaimStore.Record();
        StringBuilder data = new StringBuilder();
        for (Part part : parts) {
            if (part.fileName != null) {
                if (part.data.length == 0) throw new IllegalArgumentException("Receipt image " + part.fileName + " is empty.");
                r.images.add(new ClaimStore.Image(part.fileName, part.contentType, part.data));
            } else {
                r.fields.put(part.name, part.text());
                if (List.of(DATA_PARTS).contains(part.name)) data.append(part.text());
            }
        }
        String d = data.toString();
        r.type = type.equals("HC_PMB") && r.fields.containsKey("odcPmbClaim") ? "DC_PMB"
                : type.equals("PMP") ? ("DCPMP".equals(first(d, "submissionType")) ? "DC_PMP" : "HC_PMP") : type;
        boolean needsData = !type.matches("HCCR|CARD_SUBSTITUTE|TRANSACTION|UNVERIFIED_TRANSACTION|HMR");
        if (needsData && d.isBlank()) {
            ex.sendError(400, "Claim missing", "The claim details were not received. Please submit the claim again.");
            return;
        }
        switch (type) {
            case "HMR":
                r.description = r.fields.getOrDefault("description", "");
                r.date = r.fields.getOrDefault("submissionDate", "");
                r.status = "HELD";
                break;
            case "HCCR":
                r.amount = r.fields.getOrDefault("purchaseAmount", "");
                r.date = r.fields.getOrDefault("purchaseDate", "");
                break;
            case "TRANSACTION":
            case "UNVERIFIED_TRANSACTION":
            case "CARD_SUBSTITUTE":
                r.description = r.fields.getOrDefault("transactionType", "") + " " + r.fields.getOrDefault("parentTransactionID", "");
                break;
            default:
                r.amount = amount(d, "amount", "paymentAmount", "claimAmount", "totalAmount", "serviceAmount");
                r.date = first(d, "serviceStartDate", "startDate", "serviceDate", "dateOfService");
                r.description = first(d, "expenseTypeName", "expenseCategory", "expenseName", "description", "expenseTypeID", "benefitExpenseTypeId");
                r.provider = first(d, "providerName", "name", "payeeName");
                r.dependent = (first(d, "dependentFirstName", "firstName", "beneficiaryFirstName") + " "
                        + first(d, "dependentLastName", "lastName", "beneficiaryLastName")).trim();
        }
        if (r.images.isEmpty() && type.matches("HCCR|CARD_SUBSTITUTE|HMR")) {
            ex.sendError(400, "Receipt missing", "Please add a photo of your receipt.");
            return;
        }
        r.submissionToken = ex.header("submission-token") == null ? "" : ex.header("submission-token");
        ClaimStore.add(u.username, r);
        StringBuilder newIds = new StringBuilder();
        Matcher m = Pattern.compile("\"?dependentI[dD]\"?\\s*[:>]\\s*\"?(-\\d+)|\"dependent\"\\s*:\\s*\\{\\s*\"id\"\\s*:\\s*\"?(-\\d+)").matcher(d);
        long next = 1000 + u.list("dependents", ";").size();
        while (m.find()) {
            String old = m.group(1) != null ? m.group(1) : m.group(2);
            if (!newIds.toString().contains(old + ":")) newIds.append(newIds.length() > 0 ? "|" : "").append(old).append(':').append(++next);
        }
        ex.setCookie("ClaimFormID", String.valueOf(r.id));
        if (newIds.length() > 0) ex.setCookie("NewDependentIDs", java.net.URLEncoder.encode(newIds.toString(), StandardCharsets.UTF_8));
        System.out.println("[claim] " + u.username + " submitted " + r.type + " #" + r.id + " amount " + r.amount + " with "
                + r.images.size() + " image(s)");
        ex.sendXml(200, new Xml("claimSubmission").leaf("claimFormID", r.id).leaf("status", r.status).end());
    }

    /** GET: the user's held receipts (HMR claims, for My held HSA receipts), JSON list. */
    private void heldReceipts(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        List<Object> out = new ArrayList<>();
        for (ClaimStore.Record r : ClaimStore.list(u.username)) {
            if (!r.type.equals("HMR")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("claimFormID", r.id);
            m.put("description", r.description);
            m.put("submissionDate", r.date);
            m.put("status", r.status);
            List<Object> names = new ArrayList<>();
            for (ClaimStore.Image i : r.images) names.add(i.name);
            m.put("receiptImages", names);
            out.add(m);
        }
        ex.sendJson(200, out);
    }

    /**
     * POST multipart BenefitTypeId (JSON {"BenefitTypeId": n}) + ReceiptImage (file), header
     * submission-token: starts reading the receipt, answers the task id as a JSON string.
     */
    private void aiUpload(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        String benefitType = "";
        Part image = null;
        for (Part part : multipart(ex)) {
            if ("ReceiptImage".equals(part.name) && part.fileName != null) image = part;
            if ("BenefitTypeId".equals(part.name)) benefitType = first(part.text(), "BenefitTypeId");
        }
        if (image == null || image.data.length == 0) {
            ex.sendError(400, "Receipt missing", "Please add a photo of your receipt.");
            return;
        }
        String id = UUID.randomUUID().toString();
        AI_PENDING.put(u.username + "/" + id, read(u, benefitType, image));
        ex.sendJson(200, id);
    }

    /**
     * What this stand-in can read from an upload: provider, date (yyyy-MM-dd) and amount (n.nn) when
     * the receipt's QR code, else the file name, carries them (e.g. "harbor-pharmacy_2026-03-14_23.75.jpg"); otherwise the line
     * has no amount and mid confidence. The file's size and type go into the reason text.
     */
    private Map<String, Object> read(Accounts.User u, String benefitType, Part image) {
        String name = qrText(image.data);
        if (name == null) name = image.fileName.replaceAll("\\.[A-Za-z0-9]+$", "");
        Matcher date = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})").matcher(name);
        String serviceDate = date.find() ? date.group(1) : null;
        String rest = serviceDate == null ? name : name.replace(serviceDate, " ");
        Matcher amt = Pattern.compile("(\\d+\\.\\d{2})").matcher(rest);
        Double total = amt.find() ? Double.valueOf(amt.group(1)) : null;
        String provider = rest.replaceAll("\\d+\\.\\d{2}", " ").replaceAll("[_\\-]+", " ").replaceAll("\\d+", " ").trim()
                .replaceAll("\\s+", " ");
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("LineItemId", 1);
        line.put("LineItemName", provider.isEmpty() ? "Receipt" : provider);
        line.put("ProviderName", provider);
        line.put("BenefitExpenseName", "");
        line.put("BenefitExpenseType", 0);
        line.put("Category", total != null && serviceDate != null ? "HIGH_CONFIDENCE" : "MID_CONFIDENCE");
        line.put("CategoryReason", "Read from " + image.fileName + " (" + image.data.length + " bytes, "
                + (image.contentType == null ? "unknown type" : image.contentType) + ")");
        line.put("DependentId", 0);
        line.put("ScannedAmount", total);
        line.put("TotalAmount", total);
        line.put("TaxAmount", 0.0);
        line.put("DiscountAmount", 0.0);
        line.put("ServiceDate", serviceDate == null ? null : Map.of("DateTime", serviceDate + "T00:00:00"));
        List<Object> plans = new ArrayList<>();
        for (String plan : u.list("plans", ";")) {
            String[] p = plan.split("\\|"); // type|name|start|end|balance
            if (!p[0].equals("6".equals(benefitType) ? "DC" : "HC")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("PlanName", p[1]);
            m.put("SpendItByDate", Map.of("DateTime", p[3] + "T00:00:00"));
            m.put("PlanStartDate", Map.of("DateTime", p[2] + "T00:00:00"));
            plans.add(m);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("AiClaimId", "AI-" + Long.toHexString(System.nanoTime()));
        status.put("Status", "COMPLETED");
        status.put("Version", "1");
        status.put("BenefitTypeId", benefitType);
        status.put("Dependents", List.of());
        status.put("MileageRates", List.of());
        status.put("LineItems", List.of(line));
        status.put("MemberPlans", plans);
        status.put("SupportedExpenseTypes", ClaimLookups.supportedExpenseTypes(accounts, u, benefitType));
        return status;
    }

    /** The text of the receipt's QR code (many receipts print their shop, date and total in one), or null. */
    private static String qrText(byte[] data) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            int w = img.getWidth(), h = img.getHeight();
            com.google.zxing.LuminanceSource source = new com.google.zxing.RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w));
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(source))).getText();
        } catch (Exception | LinkageError e) {
            return null; // no image, or no QR code in it
        }
    }

    /** GET with header submission-token: the reading's result (AiClaimStatusResponseDTO). */
    private void aiStatus(Exchange ex) throws IOException {
        Accounts.User u = user(accounts, ex);
        if (u == null) return;
        String key = u.username + "/" + ex.param("task");
        Map<String, Object> done = AI_PENDING.remove(key);
        if (done != null) {
            AI_TASKS.put(key, done);
            Map<String, Object> pending = new LinkedHashMap<>(done);
            pending.put("Status", "PENDING");
            for (String list : new String[]{"LineItems", "MemberPlans", "SupportedExpenseTypes"}) pending.put(list, List.of());
            ex.sendJson(200, pending);
            return;
        }
        Map<String, Object> task = AI_TASKS.get(key);
        if (task == null) {
            ex.sendError(404, "Not found", "No receipt reading with this id.");
            return;
        }
        ex.sendJson(200, task);
    }
}
