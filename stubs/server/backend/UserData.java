/*
 * Builds each account's records lazily from a properties file. The first call to of for a username
 * seeds a Records from keys shaped user.kind.id, sorted numerically by that id and split on '|'
 * into fields. It adds comma lists of option switches, fixed app settings and employee flags, and,
 * for each dependent with a picture id, a 96-pixel JPEG whose colour comes from the name's hash.
 * ConcurrentHashMap.computeIfAbsent runs the seeding once per username, and later calls return
 * that same Records, which callers then change in memory. options and setting read shared
 * "id:text" lists and plain values directly from the properties.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Per-user records (claims, held receipts, notifications, option switches, images, push tokens),
 * seeded from userdata.properties and then changed in memory by the account and settings endpoints.
 */
final class UserData {
    static final class Claim {
        long id, benefitTypeId, claimStatusId;
        String type, serviceDate, processedDate, description, status, paymentStatus, provider, patient;
        double amount, approved;
    }

    static final class Held {
        long id;
        String date, description, status;
    }

    static final class Notification {
        long id, benefitType, parentTransactionId;
        String type, transactionType, sent, title, summary, details;
        boolean seen;
    }

    static final class Image {
        final String id;
        final byte[] bytes;
        final long modified;
        final String dependentId;

        Image(String id, byte[] bytes, String dependentId) {
            this.id = id;
            this.bytes = bytes;
            this.dependentId = dependentId;
            this.modified = System.currentTimeMillis() / 1000 * 1000;
        }
    }

    /** One account's records; every access synchronizes on the instance. */
    static final class Records {
        final List<Claim> claims = new ArrayList<>();
        final List<Held> held = new ArrayList<>();
        final List<Notification> notifications = new ArrayList<>();
        final Set<String> emailOn = new LinkedHashSet<>(), textOn = new LinkedHashSet<>(), pushOff = new LinkedHashSet<>();
        final Map<String, String> appSettings = new LinkedHashMap<>();
        final Map<String, Boolean> employeeFlags = new LinkedHashMap<>();
        final Map<String, Image> images = new LinkedHashMap<>();
        final Map<Long, String[]> pushTokens = new LinkedHashMap<>(); // id -> {token, deviceId}
        final List<String> feedback = new ArrayList<>();
        final Set<String> claimForms = new LinkedHashSet<>();
        final Set<String> linkTokens = new LinkedHashSet<>();
        Boolean fsaDirectPay; // null until the user answers the FSA direct pay offer
        String phone2 = "", email2 = "", street2 = "", zip4 = "", country = "USA", workZip = "", workZip4 = "";
        long nextId = 1000;
    }

    private final Properties p;
    private final Map<String, Records> records = new ConcurrentHashMap<>();

    private UserData(Properties p) {
        this.p = p;
    }

    static UserData load(Path file) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return new UserData(p);
    }

    /** "id:text,id:text" setting as an ordered map. */
    Map<String, String> options(String key) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String item : p.getProperty(key, "").split(",")) {
            int colon = item.indexOf(':');
            if (colon > 0) m.put(item.substring(0, colon).trim(), item.substring(colon + 1).trim());
        }
        return m;
    }

    String setting(String key) {
        return p.getProperty(key, "").trim();
    }

    Records of(Accounts.User u) {
        return records.computeIfAbsent(u.username, k -> seed(u));
    }

    private String[] rows(String user, String kind) {
        List<String> keys = new ArrayList<>();
        for (String key : p.stringPropertyNames()) if (key.startsWith(user + "." + kind + ".")) keys.add(key);
        keys.sort((a, b) -> Long.compare(idOf(a), idOf(b)));
        String[] out = new String[keys.size()];
        for (int k = 0; k < out.length; k++) out[k] = keys.get(k).substring(keys.get(k).lastIndexOf('.') + 1) + "|" + p.getProperty(keys.get(k));
        return out;
    }

    private static long idOf(String key) {
        return Long.parseLong(key.substring(key.lastIndexOf('.') + 1));
    }

    private Records seed(Accounts.User u) {
        Records r = new Records();
        String n = u.username;
        for (String row : rows(n, "claim")) {
            String[] f = row.split("\\|", -1);
            Claim c = new Claim();
            c.id = Long.parseLong(f[0]);
            c.benefitTypeId = Long.parseLong(f[1]);
            c.type = f[2];
            c.serviceDate = f[3];
            c.processedDate = f[4];
            c.amount = Double.parseDouble(f[5]);
            c.approved = Double.parseDouble(f[6]);
            c.description = f[7];
            c.status = f[8];
            c.paymentStatus = f[9];
            c.provider = f[10];
            c.patient = f[11];
            c.claimStatusId = Long.parseLong(f[12]);
            r.claims.add(c);
        }
        for (String row : rows(n, "hmr")) {
            String[] f = row.split("\\|", -1);
            Held h = new Held();
            h.id = Long.parseLong(f[0]);
            h.date = f[1];
            h.description = f[2];
            h.status = f[3];
            r.held.add(h);
        }
        for (String row : rows(n, "notification")) {
            String[] f = row.split("\\|", -1);
            Notification m = new Notification();
            m.id = Long.parseLong(f[0]);
            m.type = f[1];
            m.benefitType = Long.parseLong(f[2]);
            m.parentTransactionId = Long.parseLong(f[3]);
            m.transactionType = f[4];
            m.sent = f[5];
            m.title = f[6];
            m.summary = f[7];
            m.details = f[8];
            r.notifications.add(m);
        }
        r.emailOn.addAll(list(n + ".emailOptionsOn"));
        r.textOn.addAll(list(n + ".textOptionsOn"));
        r.pushOff.addAll(list(n + ".pushSettingsOff"));
        r.phone2 = p.getProperty(n + ".phone2", "").trim();
        r.email2 = p.getProperty(n + ".email2", "").trim();
        r.appSettings.put("inviteToRateTheApp", "YES");
        r.appSettings.put("isDiagnosticReportingEnabled", "NO");
        r.appSettings.put("isEnhancedReceiptCaptureFeatureEnabled", "YES");
        r.appSettings.put("isPdfUploadFeatureEnabled", "YES");
        r.appSettings.put("refId", u.get("employeeID"));
        for (String flag : new String[]{"hasEeOptedInFor2Fa", "isHsaOnCallEverEnabled", "isHsaHubEnabled",
                "isObtaRoGroupAndSortEnabled", "isObtaRoShowCarrierListEnabled"}) {
            r.employeeFlags.put(flag, false);
        }
        r.employeeFlags.put("hasEeOptedInFor2Fa", !u.deliveryOptions.isEmpty());
        r.employeeFlags.put("isObtaRoShowCarrierListEnabled", "true".equals(u.get("showCarrierList")));
        List<String> dependents = u.list("dependents", ";");
        for (int k = 0; k < dependents.size(); k++) {
            String[] d = (dependents.get(k) + "||||").split("\\|", -1); // First Last|code|text|picture id
            if (!d[3].isEmpty()) r.images.put(d[3], new Image(d[3], picture(d[0]), String.valueOf(k + 1)));
        }
        return r;
    }

    /** A dependent's profile picture: a JPEG square in a colour drawn from the name. */
    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private List<String> list(String key) {
        List<String> out = new ArrayList<>();
        for (String s : p.getProperty(key, "").split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    static List<String> split(String s, String separator) {
        return new ArrayList<>(Arrays.asList(s.split(separator, -1)));
    }
}
