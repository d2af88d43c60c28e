package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Logged-in endpoints: employee app settings (crash reports, rate-the-app flag),
 * online access, app feedback, FSA direct pay, e-mail and text preferences, contact information
 * (JSON Profile or XML contactV2), reimbursement method and bank link, employee/dependent images,
 * CFMS settings and the logo images they point at.
 */
final class SettingsHandlers {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final long STARTED = System.currentTimeMillis() / 1000 * 1000;

    private final Accounts accounts;
    private final UserData data;
    private final GeoLists geo;

    private SettingsHandlers(Accounts accounts, UserData data, GeoLists geo) {
        this.accounts = accounts;
        this.data = data;
        this.geo = geo;
    }

    static void register(Router router, Accounts accounts, UserData data, GeoLists geo) {
        SettingsHandlers h = new SettingsHandlers(accounts, data, geo);
        String api = BackendServer.PREFIX + "/api/";
        String user = api + "users/{user}/";
        for (String write : new String[]{"PUT", "POST"}) {
            router.add(write, api + "getEmployeeAppSettingsUrl", h::saveAppSettings)
                    .add(write, api + "getEmployeeSettingsUrl", h::saveEmployeeSettings)
                    .add(write, api + "fsa/direct-pay", h::saveFsaDirectPay)
                    .add(write, user + "contact-info", h::saveContact);
        }
        router.add("GET", api + "getEmployeeAppSettingsUrl", h::appSettings)
                .add("GET", api + "getEmployeeSettingsUrl", h::employeeSettings)
                .add("POST", api + "saveAppFeedbackUrl", h::feedback)
                .add("GET", api + "fsa/direct-pay", h::fsaDirectPay)
                .add("GET", api + "fsa/store-sso", h::fsaStore)
                .add("GET", api + "getEmailOptionsUrl", ex -> h.options(ex, false))
                .add("POST", api + "setEmailOptionsUrl", ex -> h.saveOptions(ex, false))
                .add("GET", api + "getTextOptionsUrl", ex -> h.options(ex, true))
                .add("POST", api + "setTextOptionsUrl", ex -> h.saveOptions(ex, true))
                .add("GET", user + "contact-info", h::contact)
                .add("GET", user + "reimbursement/status", h::reimbursement)
                .add("POST", user + "reimbursement", h::saveReimbursement)
                .add("POST", user + "reimbursement/submission-id", h::linkToken)
                .add("POST", user + "reimbursement/public-token", h::publicToken)
                .add("POST", api + "uploadEmployeeImage", ex -> h.saveImage(ex, false))
                .add("PUT", api + "updateEmployeeImage/{imageID}", ex -> h.saveImage(ex, true))
                .add("GET", api + "getEmployeeImage/{imageID}", h::image)
                .add("DELETE", api + "deleteEmployeeImage/{imageID}", h::deleteImage)
                .add("GET", api + "cfmsSettings", h::cfms)
                .add("GET", api + "resources/{name}", h::logo)
                .add("GET", api + "documents/{name}", h::document);
    }

    private UserData.Records records(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        return u == null ? null : data.of(u);
    }

    private void appSettings(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        List<Object> list = new ArrayList<>();
        synchronized (r) {
            r.appSettings.forEach((k, v) -> list.add(Map.of("typeID", k, "value", v)));
        }
        ex.sendJson(200, Map.of("employeeAppSettings", list));
    }

    /** {"employeeSetting":{"value":"YES|NO"}}: the diagnostic (crash) reporting opt-in. */
    private void saveAppSettings(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        String value = Json.findString(Json.find(ex.json(), "employeeSetting"), "value");
        if (!"YES".equals(value) && !"NO".equals(value)) throw new IllegalArgumentException("employeeSetting.value must be YES or NO");
        synchronized (r) {
            r.appSettings.put("isDiagnosticReportingEnabled", value);
        }
        ex.send(200, null, null);
    }

    private void employeeSettings(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        synchronized (r) {
            ex.sendJson(200, new LinkedHashMap<>(r.employeeFlags));
        }
    }

    /** EmployeeFlags JSON (hasEeOptedInFor2Fa, isObtaRo...): known flags are stored, others refused. */
    private void saveEmployeeSettings(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        Object body = ex.json();
        if (!(body instanceof Map)) throw new IllegalArgumentException("JSON object expected");
        synchronized (r) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) body).entrySet()) {
                if (!r.employeeFlags.containsKey(String.valueOf(e.getKey())) || !(e.getValue() instanceof Boolean)) {
                    throw new IllegalArgumentException("Unknown setting " + e.getKey() + " = " + e.getValue());
                }
            }
            ((Map<?, ?>) body).forEach((k, v) -> r.employeeFlags.put(String.valueOf(k), (Boolean) v));
            ex.sendJson(200, new LinkedHashMap<>(r.employeeFlags));
        }
    }

    /** {"feedback":"..."}: stored with the account; empty feedback is refused. */
    private void feedback(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        String text = Json.findString(ex.json(), "feedback");
        if (text == null || text.isBlank()) {
            ex.sendError(400, "Feedback required", "Please enter your feedback before sending it.");
            return;
        }
        synchronized (r) {
            r.feedback.add(text.trim());
            ex.sendJson(200, Map.of("feedbackID", r.feedback.size(), "feedback", text.trim()));
        }
    }

    private void fsaDirectPay(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        synchronized (r) {
            // no answer given yet: the key is left out
            ex.sendJson(200, r.fsaDirectPay == null ? Map.of() : Map.of("consent", r.fsaDirectPay));
        }
    }

    /** The flag as query/form field isDirectPayEnabled (or enabled) or as a JSON boolean. */
    private void saveFsaDirectPay(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        Map<String, String> f = AccountHandlers.fields(ex);
        String value = f.getOrDefault("isdirectpayenabled", f.get("enabled"));
        String body = ex.body().trim();
        if (value == null && !body.isEmpty()) {
            Object json = Json.parse(body);
            value = json instanceof Boolean ? json.toString() : Json.findString(json, "isDirectPayEnabled");
        }
        if (!"true".equals(value) && !"false".equals(value)) throw new IllegalArgumentException("isDirectPayEnabled must be true or false");
        synchronized (r) {
            r.fsaDirectPay = Boolean.parseBoolean(value);
            ex.sendJson(200, Map.of("consent", r.fsaDirectPay, "isDirectPayEnabled", r.fsaDirectPay));
        }
    }

    /** The FSA store's single-sign-on address, a JSON string with a one-time token. */
    private void fsaStore(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        String token = Accounts.randomToken();
        synchronized (r) {
            r.claimForms.add(token);
        }
        ex.sendJson(200, ex.baseUrl() + "web/fsa-store?sso=" + token);
    }

    /** E-mail {"emailOptions":[...]} or text {"textOptions":[...],"mobilePhoneNumbers":[...],"mobileServiceProviders":[...]}. */
    private void options(Exchange ex, boolean text) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        UserData.Records r = data.of(u);
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        synchronized (r) {
            for (Map.Entry<String, String> e : data.options(text ? "textOptions" : "emailOptions").entrySet()) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", Long.parseLong(e.getKey()));
                o.put("displayText", e.getValue());
                o.put("isOn", (text ? r.textOn : r.emailOn).contains(e.getKey()));
                o.put("isChangeable", true);
                list.add(o);
            }
            m.put(text ? "textOptions" : "emailOptions", list);
            if (text) {
                List<Object> phones = new ArrayList<>();
                for (String phone : new String[]{u.get("phone"), r.phone2}) if (!phone.isBlank()) phones.add(phone(phone, null));
                m.put("mobilePhoneNumbers", phones);
                List<Object> providers = new ArrayList<>();
                data.options("mobileServiceProviders").forEach((id, name) -> providers.add(Map.of("id", Long.parseLong(id), "name", name)));
                m.put("mobileServiceProviders", providers);
            }
        }
        ex.sendJson(200, m);
    }

    /** POST the same list with id and isOn; text options need a mobile number on file. */
    private void saveOptions(Exchange ex, boolean text) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        Object list = Json.find(ex.json(), text ? "textOptions" : "emailOptions");
        if (!(list instanceof List)) throw new IllegalArgumentException((text ? "textOptions" : "emailOptions") + " expected");
        Map<String, String> known = data.options(text ? "textOptions" : "emailOptions");
        UserData.Records r = data.of(u);
        synchronized (r) {
            for (Object o : (List<?>) list) {
                String id = String.valueOf(AccountHandlers.number(Json.findString(o, "id"), -1));
                if (!known.containsKey(id)) throw new IllegalArgumentException("Unknown option " + id);
                if (text && Boolean.TRUE.equals(Json.find(o, "isOn")) && u.get("phone").isBlank() && r.phone2.isBlank()) {
                    ex.sendError(400, "Mobile number required", "Add a mobile phone number before turning on text messages.");
                    return;
                }
            }
            for (Object o : (List<?>) list) {
                String id = String.valueOf(AccountHandlers.number(Json.findString(o, "id"), -1));
                if (Boolean.TRUE.equals(Json.find(o, "isOn"))) (text ? r.textOn : r.emailOn).add(id);
                else (text ? r.textOn : r.emailOn).remove(id);
            }
        }
        ex.send(200, null, null);
    }

    private static Map<String, Object> phone(String number, String type) {
        String d = number.replaceAll("\\D", "");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("areaCode", d.length() == 10 ? d.substring(0, 3) : "");
        p.put("prefix", d.length() == 10 ? d.substring(3, 6) : "");
        p.put("suffix", d.length() == 10 ? d.substring(6) : "");
        p.put("extension", "");
        p.put("phoneNumber", d);
        if (type != null) p.put("type", type);
        return p;
    }

    /** GET: JSON Profile (address, phones.phone[], emails.email[]) or, for an XML Accept, contactV2. */
    private void contact(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        UserData.Records r = data.of(u);
        String[] a;
        String phone2, email2, street2, zip4, country, workZip, workZip4;
        synchronized (r) {
            a = (u.get("address") + "|||").split("\\|", -1);
            phone2 = r.phone2;
            email2 = r.email2;
            street2 = r.street2;
            zip4 = r.zip4;
            country = r.country;
            workZip = r.workZip;
            workZip4 = r.workZip4;
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("street1", a[0]);
        address.put("street2", street2);
        address.put("city", a[1]);
        address.put("state", a[2]);
        address.put("zip", a[3]);
        address.put("zip4", zip4);
        address.put("countryCode", country);
        List<Map<String, Object>> phones = List.of(phone(u.get("phone"), "PROFILE"), phone(phone2, "SECONDARY_COMMUNICATION"));
        if (ex.wantsJson()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("address", address);
            m.put("phones", Map.of("phone", phones));
            m.put("emails", Map.of("email", List.of(Map.of("id", u.get("email"), "type", "PROFILE"),
                    Map.of("id", email2, "type", "SECONDARY_COMMUNICATION"))));
            m.put("headers", Map.of("header", List.of()));
            m.put("addressUpdateAllowed", "YES");
            m.put("isForeignAddressAllowed", "YES");
            m.put("isWorkZipMandatory", "NO");
            m.put("workZip", workZip);
            m.put("workZip4", workZip4);
            ex.sendJson(200, m);
            return;
        }
        Xml x = new Xml("contactV2").yesNo("addressUpdateAllowed", true).yesNo("isForeignAddressAllowed", true)
                .yesNo("isWorkZipMandatory", false).open("address");
        address.forEach(x::leaf);
        x.close().leaf("workZip", workZip).leaf("workZip4", workZip4).open("phones");
        for (Map<String, Object> p : phones) {
            x.open("phone type=\"" + p.get("type") + "\"");
            for (String k : new String[]{"areaCode", "prefix", "suffix", "extension", "phoneNumber"}) x.leaf(k, p.get(k));
            x.close();
        }
        x.close().open("emails").open("email type=\"PROFILE\"").leaf("id", u.get("email")).close()
                .open("email type=\"SECONDARY_COMMUNICATION\"").leaf("id", email2).close().close();
        ex.sendXml(200, x.end().replaceAll("</(phone|email) type=\"[A-Z_]+\">", "</$1>"));
    }

    static Document xml(String text) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("XML body expected: " + e.getMessage());
        }
    }

    /** The XML document of the body, raw or in a form field (e.g. reimbursementXml). */
    private static Document xmlBody(Exchange ex, String field) throws IOException {
        String body = ex.body().trim();
        if (body.startsWith("<")) return xml(body);
        Map<String, String> f = AccountHandlers.fields(ex);
        String value = f.get(field.toLowerCase());
        for (String v : f.values()) if (value == null && v.trim().startsWith("<")) value = v;
        if (value == null) throw new IllegalArgumentException(field + " expected");
        return xml(value);
    }

    private static String text(Element parent, String tag) {
        NodeList n = parent.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }

    private static Element typed(Document d, String tag, String type) {
        NodeList n = d.getElementsByTagName(tag);
        for (int k = 0; k < n.getLength(); k++) if (type.equals(((Element) n.item(k)).getAttribute("type"))) return (Element) n.item(k);
        return null;
    }

    /** A phone element's number as 555-555-5555, "" when empty, null when malformed. */
    private static String phoneOf(Element p) {
        if (p == null) return "";
        String d = text(p, "areaCode") + text(p, "prefix") + text(p, "suffix");
        if (d.isEmpty()) d = text(p, "phoneNumber").replaceAll("\\D", "");
        if (d.isEmpty()) return "";
        return d.matches("\\d{10}") ? d.substring(0, 3) + "-" + d.substring(3, 6) + "-" + d.substring(6) : null;
    }

    /** PUT/POST contactV2 XML (raw body or a form field): validated, then kept and shown in later profiles. */
    private void saveContact(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        Document d = xmlBody(ex, "contactXml");
        Element a = (Element) d.getElementsByTagName("address").item(0);
        if (a == null) throw new IllegalArgumentException("address expected");
        String street1 = text(a, "street1"), city = text(a, "city"), state = text(a, "state"), zip = text(a, "zip");
        String zip4 = text(a, "zip4"), country = text(a, "countryCode").isEmpty() ? "USA" : text(a, "countryCode");
        String phone1 = phoneOf(typed(d, "phone", "PROFILE")), phone2 = phoneOf(typed(d, "phone", "SECONDARY_COMMUNICATION"));
        Element e1 = typed(d, "email", "PROFILE"), e2 = typed(d, "email", "SECONDARY_COMMUNICATION");
        String email1 = e1 == null ? "" : text(e1, "id"), email2 = e2 == null ? "" : text(e2, "id");
        String problem = null;
        if (street1.isEmpty() || city.isEmpty()) problem = "Street address and city are required.";
        else if ((street1 + city + state).contains("|")) problem = "The address may not contain the character |.";
        else if (!geo.countries.containsKey(country)) problem = "Choose a country from the list.";
        else if (country.equals("USA") && !geo.states.containsKey(state)) problem = "Choose a state from the list.";
        else if (country.equals("USA") && (!zip.matches("\\d{5}") || !zip4.matches("(\\d{4})?"))) problem = "Enter a 5-digit ZIP code.";
        else if (phone1 == null || phone2 == null) problem = "Enter phone numbers with 10 digits.";
        else if (!EMAIL.matcher(email1).matches()) problem = "Enter a valid primary e-mail address.";
        else if (!email2.isEmpty() && !EMAIL.matcher(email2).matches()) problem = "Enter a valid secondary e-mail address.";
        if (problem != null) {
            ex.sendError(400, 400, "Invalid contact information", problem, "", "");
            return;
        }
        UserData.Records r = data.of(u);
        synchronized (r) {
            u.set("address", street1 + "|" + city + "|" + state + "|" + zip);
            u.set("phone", phone1);
            u.set("email", email1);
            r.phone2 = phone2;
            r.email2 = email2;
            r.street2 = text(a, "street2");
            r.zip4 = zip4;
            r.country = country;
            r.workZip = text(d.getDocumentElement(), "workZip");
            r.workZip4 = text(d.getDocumentElement(), "workZip4");
        }
        ex.send(200, null, null);
    }

    /** GET: ReimbursementJsonDTO of the account's current method and bank account. */
    private void reimbursement(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        String[] bank = (u.get("bankAccount") + "|||").split("\\|", -1);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("_accountNumber", bank[1]);
        detail.put("_accountType", bank[3]);
        detail.put("_bankName", bank[0]);
        detail.put("_routingNumber", bank[2]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BankAccountDetail", detail);
        m.put("CommuterReimbursementMethod", u.get("reimbursementMethod"));
        m.put("EditBankAccountDetailsOnClient", "YES");
        m.put("Headers", Map.of("header", List.of()));
        m.put("ReimbursementMethod", u.get("reimbursementMethod"));
        m.put("ShowBankAccountDetailsOnClient", bank[0].isEmpty() ? "NO" : "YES");
        ex.sendJson(200, m);
    }

    /** POST form reimbursementXml = <reimbursement><reimbursementMethod/><bankAccountDetail>...</reimbursement>. */
    private void saveReimbursement(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        Element root = xmlBody(ex, "reimbursementXml").getDocumentElement();
        String method = text(root, "reimbursementMethod");
        String name = text(root, "bankName"), account = text(root, "accountNumber"), routing = text(root, "routingNumber");
        String type = text(root, "accountType");
        String problem = null;
        if (!method.equals("CHECK") && !method.equals("DIRECT_DEPOSIT")) problem = "Choose check or direct deposit.";
        else if (method.equals("DIRECT_DEPOSIT")) {
            if (name.isEmpty() || name.contains("|")) problem = "Enter the name of your bank.";
            else if (!routing.matches("\\d{9}")) problem = "The routing number must have 9 digits.";
            else if (!account.matches("[*\\d]{0,13}\\d{4}")) problem = "Enter a valid account number.";
            else if (!type.equalsIgnoreCase("CHECKING") && !type.equalsIgnoreCase("SAVINGS")) problem = "Choose checking or savings.";
        }
        if (problem != null) {
            ex.sendError(400, 400, "Invalid reimbursement method", problem, "", "");
            return;
        }
        u.set("reimbursementMethod", method);
        if (method.equals("DIRECT_DEPOSIT")) {
            u.set("bankAccount", name + "|****" + account.substring(account.length() - 4) + "|" + routing + "|" + type);
        }
        ex.send(200, null, null);
    }

    /** POST: a bank-link token (BavLinkToken JSON) for the bank-link SDK. */
    private void linkToken(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        String token = "link-" + Accounts.randomToken().substring(0, 16);
        synchronized (r) {
            r.linkTokens.add(token);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LinkToken", token);
        m.put("Expiration", Instant.now().plusSeconds(1800).toString());
        m.put("RequestId", Accounts.randomToken().substring(0, 12));
        m.put("StatusCode", 200);
        m.put("IsSuccessStatusCode", true);
        ex.sendJson(200, m);
    }

    /** POST form publicToken, made from a link token handed out here: the linked institution's account. */
    private void publicToken(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        String token = AccountHandlers.fields(ex).get("publictoken");
        boolean linked;
        synchronized (r) {
            // the link SDK names the link token it was opened with: "link-x" gives "public-x"
            linked = token != null && token.startsWith("public-") && r.linkTokens.contains("link-" + token.substring(7));
        }
        if (token == null || token.isBlank() || !linked) {
            ex.sendError(400, 400, "Bank link failed", "Start linking your bank account again.", "", "");
            return;
        }
        String[] b = data.setting("bankLink").split("\\|");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Item", Map.of("InstitutionName", b[0]));
        m.put("Accounts", List.of(Map.of("Subtype", Integer.parseInt(b[3]))));
        m.put("Numbers", Map.of("Ach", List.of(Map.of("Account", b[1], "Routing", b[2]))));
        m.put("RequestId", Accounts.randomToken().substring(0, 12));
        m.put("StatusCode", 200);
        m.put("IsSuccessStatusCode", true);
        ex.sendJson(200, m);
    }

    /** multipart/form-data parts by name (binary-safe). */
    static Map<String, byte[]> multipart(Exchange ex) throws IOException {
        String type = String.valueOf(ex.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) throw new IllegalArgumentException("multipart/form-data expected");
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String body = new String(ex.http.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String httpDate(long millis) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    private static boolean notModified(Exchange ex, long modified) {
        String since = ex.header("If-Modified-Since");
        try {
            return since != null && ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() >= modified;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Sets (or clears, pictureId "") the picture of dependent number index (1-based) in the account's dependents. */
    private static void dependentPicture(Accounts.User u, String index, String pictureId) {
        List<String> deps = u.list("dependents", ";");
        for (int k = 0; k < deps.size(); k++) {
            String[] d = (deps.get(k) + "||||").split("\\|", -1);
            if (String.valueOf(k + 1).equals(index) || pictureId.isEmpty() && d[3].equals(index)) {
                deps.set(k, d[0] + "|" + d[1] + "|" + d[2] + "|" + pictureId);
            }
        }
        u.set("dependents", String.join(";", deps));
    }

    /** POST (new) or PUT /{imageID} multipart benefitType, imgTypeID (2 = dependent), dependentID, dataEntity (JPEG). */
    private void saveImage(Exchange ex, boolean replace) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        Map<String, byte[]> parts = multipart(ex);
        byte[] image = parts.get("dataEntity");
        if (image == null || image.length < 4 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            ex.sendError(400, "Invalid image", "The picture must be a JPEG image.");
            return;
        }
        String dependent = parts.containsKey("dependentID") ? new String(parts.get("dependentID"), StandardCharsets.UTF_8).trim() : null;
        UserData.Records r = data.of(u);
        UserData.Image saved;
        synchronized (r) {
            String id = replace ? ex.param("imageID") : "img" + r.nextId++;
            if (replace && !r.images.containsKey(id)) {
                ex.sendError(404, "Image not found", "There is no image " + id + ".");
                return;
            }
            if (replace && dependent == null) dependent = r.images.get(id).dependentId;
            saved = new UserData.Image(id, image, dependent);
            r.images.put(id, saved);
            if (dependent != null) dependentPicture(u, dependent, id);
        }
        ex.addHeader("Location", saved.id);
        ex.addHeader("Last-Modified", httpDate(saved.modified));
        ex.send(200, null, null);
    }

    private void image(Exchange ex) throws IOException {
        UserData.Records r = records(ex);
        if (r == null) return;
        UserData.Image img;
        synchronized (r) {
            img = r.images.get(ex.param("imageID"));
        }
        if (img == null) {
            ex.sendError(404, "Image not found", "There is no image " + ex.param("imageID") + ".");
            return;
        }
        ex.addHeader("Last-Modified", httpDate(img.modified));
        if (notModified(ex, img.modified)) ex.send(304, null, null);
        else AccountHandlers.sendBytes(ex, 200, "image/jpeg", img.bytes);
    }

    private void deleteImage(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        UserData.Records r = data.of(u);
        synchronized (r) {
            UserData.Image img = r.images.remove(ex.param("imageID"));
            if (img == null) {
                ex.sendError(404, "Image not found", "There is no image " + ex.param("imageID") + ".");
                return;
            }
            dependentPicture(u, img.id, "");
        }
        ex.send(200, null, null);
    }

    /** GET (header cfmsSettingsTag): {"cfmsSettings":{"cfmsSettingsTag","cfmsSetting":[{key,value}]}}; logos point at resources/. */
    private void cfms(Exchange ex) throws IOException {
        if (records(ex) == null) return;
        Accounts.User u = AccountHandlers.user(accounts, ex);
        List<Object> list = new ArrayList<>();
        // a user's field cfms.<key> stands for the client's own value of that setting
        data.options("cfms").forEach((k, v) -> {
            String own = u.get("cfms." + k);
            list.add(Map.of("key", k, "value", own.isEmpty() ? v : own));
        });
        for (String logo : data.setting("logos").split(",")) list.add(Map.of("key", logo, "value", ex.baseUrl() + "api/resources/" + logo));
        String tag = HexFormat.of().toHexDigits(Json.write(list).hashCode());
        ex.sendJson(200, Map.of("cfmsSettings", Map.of("cfmsSettingsTag", tag, "cfmsSetting", list)));
    }

    /** GET a document a CFMS link names (e.g. the privacy policy), which the app downloads with no cookie: a PDF titled by its name. */
    private void document(Exchange ex) throws IOException {
        String name = ex.param("name");
        AccountHandlers.sendPdf(ex, List.of(name.replace('-', ' ').toUpperCase(), "Document " + name + " of the client."));
    }

    /** GET a logo named in the CFMS settings: a PNG drawn from the account's company name. */
    private void logo(Exchange ex) throws IOException {
        Accounts.User u = AccountHandlers.user(accounts, ex);
        if (u == null) return;
        String name = ex.param("name");
        if (!List.of(data.setting("logos").split(",")).contains(name)) {
            ex.sendError(404, "Not found", "There is no resource " + name + ".");
            return;
        }
        ex.addHeader("Last-Modified", httpDate(STARTED));
        if (notModified(ex, STARTED)) {
            ex.send(304, null, null);
            return;
        }
        String label = name.contains("employer") ? u.get("companyName") : "EZ Receipts";
        BufferedImage img = new BufferedImage(320, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (!name.contains("white")) {
            g.setColor(new Color(label.hashCode() & 0x7f7f7f));
            g.fillRect(0, 0, 320, 80);
        }
        g.setColor(Color.WHITE);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            g.drawString(label, 16, 50);
        } catch (Throwable noFonts) {
            g.fillRect(16, 36, 8 * label.length(), 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        AccountHandlers.sendBytes(ex, 200, "image/png", out.toByteArray());
    }
}
