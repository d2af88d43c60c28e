package backend;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The journey's passcode step (form LowRiskPhoneOtp, then CollectPasscode), for a user whose data-file
 * field phoneOtp is true: after the password the journey offers the account's phone (app_data
 * phoneNumbers, masked); escape sms_otp or voice_otp (escape_params selectedPhone, or
 * enteredPhoneNumber: the masked or the full number) "sends" a six-digit passcode, which the server
 * prints, e.g. "[journey] passcode 123456 for alice sent by sms to ***-***-0142"; the client input
 * passcode finishes the step. A wrong passcode asks again with error_data. CollectPasscode offers the same
 * escapes: a new choice sends a new passcode, and only the newest one is accepted.
 */
final class PasscodeJourneyStep {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The passcode sent per journey session id; "" once the passcode was entered. */
    private final Map<String, String> sent = new ConcurrentHashMap<>();

    /** Whether the journey must ask u for a passcode before signing in. */
    boolean needed(SdkEndpoints.Journey j, Accounts.User u) {
        return "true".equals(u.get("phoneOtp")) && !"".equals(sent.get(j.sessionId));
    }

    Map<String, Object> options(SdkEndpoints.Journey j, Accounts.User u) {
        j.step = "passcode";
        j.assertionId = Accounts.randomToken();
        return SdkEndpoints.map("state", "pending", "control_flow", List.of(SdkEndpoints.map("type", "form", "form_id", "LowRiskPhoneOtp",
                "assertion_id", j.assertionId,
                "escapes", deliveries(), "app_data", SdkEndpoints.map("username", j.username, "phoneNumbers", List.of(SdkEndpoints.map("maskedPhoneNumber", Accounts.mask(u.get("phone"))))))));
    }

    /** The answer to the step: the next step, or null when the passcode is right (the journey signs in). */
    Map<String, Object> answer(SdkEndpoints.Journey j, Accounts.User u, Map<String, Object> data) {
        Object value = data.get("data");
        Map<?, ?> answer = value instanceof Map ? (Map<?, ?>) value : Map.of();
        Object escape = answer.get("escape_id");
        if ("sms_otp".equals(escape) || "voice_otp".equals(escape)) {
            Map<?, ?> params = answer.get("escape_params") instanceof Map ? (Map<?, ?>) answer.get("escape_params") : Map.of();
            Object entered = params.get("enteredPhoneNumber");
            // selectedPhone: the place of the phone in phoneNumbers (a JSON number: Long or Double here).
            boolean known = params.get("selectedPhone") instanceof Number && ((Number) params.get("selectedPhone")).doubleValue() == 0
                    || entered != null && Accounts.mask(u.get("phone")).equals(Accounts.mask(String.valueOf(entered)));
            if (!known) return options(j, u);
            String passcode = String.format("%06d", RANDOM.nextInt(1_000_000));
            sent.put(j.sessionId, passcode);
            System.out.println("[journey] passcode " + passcode + " for " + j.username + " sent by "
                    + ("voice_otp".equals(escape) ? "voice" : "sms") + " to " + Accounts.mask(u.get("phone")));
            return collect(j, null, null);
        }
        Object passcode = answer.containsKey("passcode") ? answer.get("passcode")
                : data.get("input") instanceof Map ? ((Map<?, ?>) data.get("input")).get("passcode") : null;
        String expected = sent.get(j.sessionId);
        if (expected == null || expected.isEmpty()) return options(j, u);
        if (!expected.equals(passcode)) return collect(j, String.valueOf(passcode), "The passcode you entered is incorrect.");
        sent.put(j.sessionId, "");
        return null;
    }

    /** The delivery choices, offered by both forms: a choice on CollectPasscode sends a new passcode, which replaces the old. */
    private static List<Map<String, Object>> deliveries() {
        return List.of(SdkEndpoints.map("id", "sms_otp", "display_name", "Text message", "presentation", "self"),
                SdkEndpoints.map("id", "voice_otp", "display_name", "Voice call", "presentation", "self"));
    }

    private static Map<String, Object> collect(SdkEndpoints.Journey j, String passcode, String error) {
        j.assertionId = Accounts.randomToken();
        Map<String, Object> form = SdkEndpoints.map("type", "form", "form_id", "CollectPasscode", "assertion_id", j.assertionId,
                "escapes", deliveries(), "app_data", SdkEndpoints.map("username", j.username));
        if (error != null) {
            form.put("error_data", error);
            form.put("passcode", passcode);
            form.put("json_data", SdkEndpoints.map("errorCode", "E1002"));
        }
        return SdkEndpoints.map("state", "pending", "control_flow", List.of(form));
    }
}
