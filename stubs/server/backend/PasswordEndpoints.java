package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Change-password endpoints: the password rules of a user (string passwordRulesUrl,
 * api/users/{user}/password-rules) and the change itself (string changePasswordFormat,
 * api/users/{user}/password, form logon_name, current_password, new_password, confirm_password).
 * The rules come from the data file's settings passwordMinLength (default 8) and
 * passwordNeedsUpper/Lower/Digit/Symbol (default true); the change is checked against them and kept
 * for the rest of the run. The app sends its session cookie only while it is logged in: on the login
 * screen's expired-password path it has none, so the rules are answered for any known user and a
 * change without the cookie is allowed by its current password (logon_name, current_password).
 */
final class PasswordEndpoints {
    private final Accounts accounts;

    private PasswordEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(Router router, Accounts accounts) {
        PasswordEndpoints e = new PasswordEndpoints(accounts);
        String p = BackendServer.PREFIX + "/api/users/{user}/";
        router.add("GET", p + "password-rules", e::rules)
                .add("POST", p + "password", e::change);
    }

    private int minLength() {
        String v = accounts.setting("passwordMinLength");
        return v.isEmpty() ? 8 : Integer.parseInt(v);
    }

    private boolean needs(String what) {
        return !"false".equalsIgnoreCase(accounts.setting("passwordNeeds" + what));
    }

    /** The rules in the order they are checked: the text the user reads, and whether a password keeps it. */
    private Map<String, java.util.function.BiPredicate<String, String>> rules() {
        Map<String, java.util.function.BiPredicate<String, String>> rules = new LinkedHashMap<>();
        int min = minLength();
        rules.put("At least " + min + " characters", (current, pw) -> pw.length() >= min);
        if (needs("Upper")) rules.put("At least one upper-case letter", (current, pw) -> pw.chars().anyMatch(Character::isUpperCase));
        if (needs("Lower")) rules.put("At least one lower-case letter", (current, pw) -> pw.chars().anyMatch(Character::isLowerCase));
        if (needs("Digit")) rules.put("At least one number", (current, pw) -> pw.chars().anyMatch(Character::isDigit));
        if (needs("Symbol")) rules.put("At least one symbol (such as # or !)", (current, pw) -> !pw.chars().allMatch(Character::isLetterOrDigit));
        rules.put("Different from the current password", (current, pw) -> !pw.equals(current));
        return rules;
    }

    private List<String> ruleTexts() {
        return new ArrayList<>(rules().keySet());
    }

    /** The first rule the new password breaks, or null when it keeps them all. */
    private String brokenRule(String current, String password) {
        for (Map.Entry<String, java.util.function.BiPredicate<String, String>> rule : rules().entrySet()) {
            if (!rule.getValue().test(current, password)) return rule.getKey();
        }
        return null;
    }

    private Accounts.User pathUser(Exchange ex) throws IOException {
        if (ex.cookie("usertoken") == null) {
            Accounts.User u = accounts.find(ex.param("user"));
            if (u == null) ex.sendError(404, "Unknown user", "There is no such user.");
            return u;
        }
        Accounts.User u = LoginEndpoints.sessionUser(accounts, ex);
        if (u == null) return null;
        if (!u.username.equalsIgnoreCase(ex.param("user"))) {
            ex.sendError(403, "Not allowed", "You can only change your own password.");
            return null;
        }
        return u;
    }

    private void rules(Exchange ex) throws IOException {
        if (pathUser(ex) == null) return;
        ex.sendJson(200, ruleTexts());
    }

    private void change(Exchange ex) throws IOException {
        Accounts.User u = pathUser(ex);
        if (u == null) return;
        Map<String, String> f = ex.form();
        String current = f.getOrDefault("current_password", "");
        String password = f.getOrDefault("new_password", "");
        if (!u.username.equalsIgnoreCase(f.getOrDefault("logon_name", ""))) {
            ex.sendError(400, "Invalid Input Parameters", "The user name does not match the signed-in user.");
        } else if (!u.passwordMatches(current)) {
            ex.sendError(400, "Password not changed", "The current password is not correct.");
        } else if (!password.equals(f.getOrDefault("confirm_password", ""))) {
            ex.sendError(400, "Password not changed", "The new passwords do not match.");
        } else {
            String broken = brokenRule(current, password);
            if (broken != null) {
                ex.sendError(400, "Password not changed", "The new password does not meet this rule: " + broken + ".");
                return;
            }
            u.set("password", password);
            u.set("passwordExpired", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "OK");
            ex.sendJson(200, m);
        }
    }
}
