package backend;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The plans the user was ever enrolled in (link everEnrolledPlansURL), from the user's plan lines
 * (type|plan name|coverage start|coverage end|balance) in accounts.properties.
 */
final class EnrolledPlansEndpoints {
    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    private final Accounts accounts;

    private EnrolledPlansEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(Router router, Accounts accounts) {
        EnrolledPlansEndpoints h = new EnrolledPlansEndpoints(accounts);
        router.add("POST", BackendServer.PREFIX + "/api/everEnrolledPlansURL", h::plans);
    }

    /** Benefit type id of a plan type: 5 health care, 6 dependent care (as ClaimLookups reads them), 1 commuter. */
    private static long benefitTypeId(String type) {
        return "DC".equals(type) ? 6 : "COMM".equals(type) ? 1 : 5;
    }

    /** POST form employeeID, benefitTypeID (0 = all): {Plans: [...]}, ids as in the login profile. */
    private void plans(Exchange ex) throws IOException {
        Accounts.User u = ClaimHandlers.user(accounts, ex);
        if (u == null) return;
        String wanted = ex.form().getOrDefault("benefitTypeID", "0");
        int runOutDays = Integer.parseInt(accounts.setting("claimsRunOutDays"));
        List<String> lines = u.list("plans", ";");
        List<Object> plans = new ArrayList<>();
        for (int k = 0; k < lines.size(); k++) {
            String[] p = lines.get(k).split("\\|");
            long typeId = benefitTypeId(p[0]);
            if (!"0".equals(wanted) && !String.valueOf(typeId).equals(wanted)) continue;
            LocalDate end = LocalDate.parse(p[3]);
            LocalDate claimBy = end.plusDays(runOutDays);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AvailableBalance", Double.parseDouble(p[4]));
            m.put("BenefitTypeID", typeId);
            m.put("DisplayBalance", "YES");
            m.put("IsExpired", LocalDate.now().isAfter(claimBy) ? "YES" : "NO");
            m.put("IsV5Plan", "NO");
            m.put("MemberAccountID", Long.parseLong(u.get("employeeID")) * 10 + k + 1);
            m.put("PlanID", k + 1);
            m.put("PaymentOrder", k + 1);
            m.put("ShowFSAStoreDirectPayLink", "NO");
            m.put("ClaimBy", claimBy.format(US));
            m.put("ClaimItByDate", claimBy.format(US));
            m.put("CoverageEndDate", end.format(US));
            m.put("CoverageStartDate", LocalDate.parse(p[2]).format(US));
            m.put("HsaCompatible", "NO");
            m.put("PlanName", p[1]);
            m.put("PlanTypeName", p[0]);
            plans.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Plans", plans);
        ex.sendJson(200, out);
    }
}
