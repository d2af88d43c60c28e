package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The journey's identity-verification step (SdkEndpoints), for a user whose field verifyIdentity is
 * true: after the password the journey answers with form HighRiskMobileEducation, whose json_data
 * start_token opens the verification the app runs through the IDV SDK (IdvEndpoints). A plain client
 * input then signs in once that verification is complete (else the step comes again); escape retry
 * (a failed or cancelled verification) opens a new verification, given as step "retry".
 */
final class IdvJourneyStep {

    private IdvJourneyStep() {
    }

    /** The step's data; "retry" (or a journey with none yet) opens a new verification. */
    static Map<String, Object> step(SdkEndpoints.Journey j, IdvEndpoints idv, String formId, String error) {
        if (j.idvSession == null || "retry".equals(formId)) j.idvSession = idv.create(j.username);
        j.assertionId = Accounts.randomToken();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", "pending");
        data.put("control_flow", List.of(SdkEndpoints.map("type", "form", "form_id", formId, "assertion_id", j.assertionId,
                "escapes", List.of(SdkEndpoints.map("id", "retry", "display_name", "Try again", "presentation", "self")),
                "json_data", SdkEndpoints.map("start_token", j.idvSession.startToken),
                "app_data", SdkEndpoints.map("username", j.username))));
        if (error != null) {
            data.put("assertion_error_code", 11);
            data.put("assertion_error_message", error);
        }
        return data;
    }

    /** Whether the journey's verification is complete. */
    static boolean verified(SdkEndpoints.Journey j) {
        if (j.idvSession == null) return false;
        synchronized (j.idvSession) {
            return "complete".equals(j.idvSession.status);
        }
    }
}
