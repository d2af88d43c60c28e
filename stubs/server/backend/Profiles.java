package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * The login-time user profile XML, built from a user's fields in the element names that the app's
 * UserProfileParser (and SpendingAccountParser, HealthCareParser, DependentCareParser,
 * EnrollmentParser, PlanParser, DependentTypeParser, ReimbursementParser, ContactParser) read.
 */
final class Profiles {
    /** Spending-account flags that the data file may switch on (claimTypes=...). */
    private static final String[] CLAIM_FLAGS = {"ohcPmbAllowed", "ohcPmpAllowed", "odcPmbAllowed", "odcPmpAllowed",
            "ezrAllowed", "hcPfaAllowed", "dcPfaAllowed", "hmrAllowed", "ocommPmbAllowed", "owellPmbAllowed",
            "payMeAllowed", "shfCardAllowed", "shfPassAllowed", "obtaRoAllowed"};

    private Profiles() {
    }

    static String profileXml(Accounts accounts, Accounts.User u, String baseUrl) {
        List<String> plans = u.list("plans", ";");
        Xml x = new Xml("userProfile");
        x.leaf("username", u.username)
                .leaf("firstName", u.get("firstName"))
                .leaf("middleName", u.get("middleName"))
                .leaf("lastName", u.get("lastName"))
                .leaf("employeeID", u.get("employeeID"))
                .yesNo("displayTermsOfUse", !"true".equals(u.get("termsAccepted")))
                .yesNo("credentialsLeaked", "true".equals(u.get("leakedCredentials")))
                .leaf("employerID", u.get("employerID"))
                .leaf("companyName", u.get("companyName"));

        x.open("productEnrollmentProfile")
                .yesNo("hasEverEnrolledInHealthCare", hasPlan(plans, "HC"))
                .yesNo("hasEverEnrolledInDependentCare", hasPlan(plans, "DC"))
                .yesNo("hasEverEnrolledInCommuter", hasPlan(plans, "COMM"))
                .yesNo("hasEverEnrolledInWellness", hasPlan(plans, "WELL"))
                .yesNo("isHsaMigrated", "true".equals(u.get("hsaMigrated")))
                .close();

        String[] bank = u.get("bankAccount").split("\\|");
        if (bank.length == 4) {
            x.open("bankAccount").leaf("bankName", bank[0]).leaf("accountNumber", bank[1])
                    .leaf("routingNumber", bank[2]).leaf("accountType", bank[3]).close();
        }

        spendingAccount(x, accounts, u, plans);

        x.open("reimbursement")
                .leaf("reimbursementMethod", u.get("reimbursementMethod"))
                .leaf("commuterReimbursementMethod", u.get("reimbursementMethod"))
                .yesNo("showBankAccountDetailsOnClient", bank.length == 4)
                .yesNo("editBankAccountDetailsOnClient", bank.length == 4);
        if (bank.length == 4) {
            x.open("bankAccountDetail").leaf("bankName", bank[0]).leaf("accountNumber", bank[1])
                    .leaf("routingNumber", bank[2]).leaf("accountType", bank[3]).close();
        }
        // the notice the reimbursement screen shows on opening
        x.open("headers").open("header").leaf("title", "Reimbursement method")
                .leaf("message", "Changes apply to claims paid after the next business day.").close().close().close();

        contact(x, u);

        x.open("links").open("link")
                .leaf("resourceName", "ClientConfigurations")
                .leaf("href", baseUrl + LoginEndpoints.CLIENT_CONFIGURATION)
                .close().close();
        return x.end();
    }

    private static boolean hasPlan(List<String> plans, String type) {
        for (String p : plans) if (p.startsWith(type + "|")) return true;
        return false;
    }

    private static void spendingAccount(Xml x, Accounts accounts, Accounts.User u, List<String> plans) {
        List<String> allowed = u.list("claimTypes", ",");
        x.open("spendingAccount");
        for (String flag : CLAIM_FLAGS) x.yesNo(flag, allowed.contains(flag));
        x.leaf("maximumClaimItemsPerSubmission", accounts.setting("maximumClaimItemsPerSubmission"));

        x.open("dependents");
        List<String> dependents = u.list("dependents", ";");
        for (int k = 0; k < dependents.size(); k++) {
            String[] d = dependents.get(k).split("\\|"); // First Last|code|display text
            String[] names = d[0].split(" ", 2);
            x.open("dependent").leaf("id", k + 1).leaf("firstName", names[0]).leaf("middleName", "")
                    .leaf("lastName", names.length > 1 ? names[1] : "").leaf("relationshipCode", d[1])
                    .leaf("relationshipCodeDisplayText", d[2]).leaf("displayName", d[0])
                    .leaf("profilePictureImageID", d.length > 3 ? d[3] : "").yesNo("hasValidSsn", true).yesNo("hasValidDateOfBirth", true)
                    .close();
        }
        // the account holder is a patient too (id 0): a claim line with no patient chosen is his
        x.open("dependent").leaf("id", 0).leaf("firstName", u.get("firstName")).leaf("middleName", "")
                .leaf("lastName", u.get("lastName")).leaf("relationshipCode", "ACCOUNT_HOLDER").leaf("relationshipCodeDisplayText", "Self")
                .leaf("displayName", u.get("firstName") + " " + u.get("lastName")).leaf("profilePictureImageID", "")
                .yesNo("hasValidSsn", true).yesNo("hasValidDateOfBirth", true).close();
        x.close();

        for (String type : new String[]{"HC", "DC"}) {
            if (!hasPlan(plans, type)) continue;
            x.open(type.equals("HC") ? "healthCare" : "dependentCare");
            if (type.equals("HC")) x.yesNo("isServiceEndDateRequired", false);
            else x.yesNo("isDobRequiredForClaims", false);
            x.open("enrollments");
            for (int k = 0; k < plans.size(); k++) {
                if (plans.get(k).startsWith(type + "|")) enrollment(x, accounts, u, plans.get(k), k + 1);
            }
            x.close();
            dependentTypes(x, accounts);
            x.close();
        }
        x.close();
    }

    /** One plan line: type|plan name|coverage start|coverage end|balance. */
    private static void enrollment(Xml x, Accounts accounts, Accounts.User u, String line, int index) {
        String[] p = line.split("\\|");
        LocalDate end = LocalDate.parse(p[3]);
        int runOutDays = Integer.parseInt(accounts.setting("claimsRunOutDays"));
        x.open("enrollment")
                .leaf("id", Long.parseLong(u.get("employeeID")) * 10 + index)
                .leaf("accountType", p[0])
                .yesNo("hsaCompatible", false)
                .leaf("accountBalance", p[4])
                .leaf("availableNow", p[4])
                .leaf("investedFunds", "0.00")
                .leaf("coverageEffectiveDate", p[2])
                .leaf("coverageEndDate", p[3])
                .leaf("claimEndDate", end.plusDays(runOutDays).toString())
                .leaf("coverageEndDateDisplayText",
                        end.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)))
                .yesNo("saveIt", false);
        x.open("plan").leaf("id", index).leaf("name", p[1]).leaf("planCategory", p[0])
                .yesNo("isIntegratedHra", false).yesNo("isDobAndSsnRequiredForClaim", false)
                .yesNo("saveItFeatureAllowed", false).yesNo("isPmpAllowed", true).yesNo("eobRequired", false)
                .yesNo("hasCustomPaymentCalendar", false).yesNo("requireExplicitlyNamedDependent", false);
        x.open("claimsDeadline").leaf("option", "DAYS_AFTER_PLAN_YEAR_END").leaf("value", runOutDays).close();
        x.open("expenseTypes");
        List<String> expenseTypes = List.of(accounts.setting("expenseTypes." + p[0]).split(","));
        for (int k = 0; k < expenseTypes.size(); k++) {
            String[] e = expenseTypes.get(k).split(":"); // code:category
            x.open("expenseType").leaf("id", index * 100 + k + 1).leaf("benefitExpenseTypeID", index * 100 + k + 1)
                    .leaf("expenseCategory", e[1]).leaf("eligibleExpenseCode", e[0]).close();
        }
        x.close();
        dependentTypes(x, accounts);
        x.open("explicitlyNamedDependents").close();
        x.close(); // plan
        x.open("nonCoveragePeriods").close();
        x.close(); // enrollment
    }

    private static void dependentTypes(Xml x, Accounts accounts) {
        x.open("dependentTypes");
        String[] types = accounts.setting("dependentTypes").split(",");
        for (int k = 0; k < types.length; k++) {
            String[] t = types[k].split(":"); // code:display text
            x.open("dependentType").leaf("id", k + 1).leaf("benefitDependentTypeID", k + 1)
                    .leaf("eligibleDependentTypeCode", t[0]).leaf("relationshipCode", t[0])
                    .leaf("relationshipDisplayText", t[1]).close();
        }
        x.close();
    }

    private static void contact(Xml x, Accounts.User u) {
        x.open("contact");
        x.yesNo("addressUpdateAllowed", true).yesNo("isForeignAddressAllowed", false).yesNo("IsworkZipMandatory", false);
        String[] a = u.get("address").split("\\|"); // street|city|state|zip
        if (a.length == 4) {
            x.open("address").leaf("street1", a[0]).leaf("street2", "").leaf("city", a[1]).leaf("state", a[2])
                    .leaf("zip", a[3]).leaf("zip4", "").leaf("countryCode", "USA").close();
        }
        String digits = u.get("phone").replaceAll("\\D", "");
        if (digits.length() == 10) {
            x.open("phone").leaf("areaCode", digits.substring(0, 3)).leaf("prefix", digits.substring(3, 6))
                    .leaf("suffix", digits.substring(6)).leaf("extension", "").leaf("phoneNumber", digits).close();
        }
        x.leaf("email", u.get("email"));
        x.close();
    }
}
