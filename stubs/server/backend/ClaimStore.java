package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The claims that users submitted while the server runs (memory only), per username (any case).
 * Filled by ClaimHandlers; the claims list and details endpoints read it.
 */
public final class ClaimStore {
    /** One uploaded file: the part's file name, content type and bytes. */
    public static final class Image {
        public final String name;
        public final String contentType;
        public final byte[] data;

        Image(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One submitted claim; its id is the ClaimFormID the submit answer hands out. */
    public static final class Record {
        public final long id = NEXT_ID.incrementAndGet();
        public final long submittedMillis = System.currentTimeMillis();
        /** HC_PMB, HC_PMB_AI, DC_PMB, HC_PMP, DC_PMP, WELLNESS_PMB, COMMUTER_PARKING, COMMUTER_TRANSIT, HCCR,
         *  CARD_SUBSTITUTE, PAY_ME, TRANSACTION, UNVERIFIED_TRANSACTION, HMR, PNP_PMB, PNP_PMP, PNP_HCCR. */
        public String type = "";
        /** Total amount as sent ("" when the claim names none, e.g. HMR). */
        public String amount = "";
        /** Service (or purchase / submission) date as sent, e.g. MM/dd/yyyy. */
        public String date = "";
        public String status = "PENDING";
        public String description = "";
        public String dependent = "";
        public String provider = "";
        public String submissionToken = "";
        public final List<Image> images = new ArrayList<>();
        /** Every non-file part (or JSON body) as sent, by name. */
        public final Map<String, String> fields = new LinkedHashMap<>();
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(880000);
    private static final Map<String, List<Record>> BY_USER = new ConcurrentHashMap<>();

    private ClaimStore() {
    }

    private static List<Record> of(String user) {
        return BY_USER.computeIfAbsent(user.toLowerCase(Locale.US), k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public static Record add(String user, Record r) {
        of(user).add(r);
        return r;
    }

    /** The user's claims, newest first (a copy). */
    public static List<Record> list(String user) {
        List<Record> l;
        synchronized (of(user)) {
            l = new ArrayList<>(of(user));
        }
        Collections.reverse(l);
        return l;
    }

    public static Record find(String user, long id) {
        for (Record r : list(user)) if (r.id == id) return r;
        return null;
    }
}
