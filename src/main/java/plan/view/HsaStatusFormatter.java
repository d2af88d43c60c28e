package plan.view;

/**
 * The HSA on-call status of an enrollment as PlanSummaryView shows it.
 */
public final class HsaStatusFormatter {

    private HsaStatusFormatter() {
    }

    /** The status text, or null when the enrollment has none (the status line then stays hidden). */
    public static String format(String status) {
        if (status == null || status.trim().isEmpty()) {
            return null;
        }
        return status.trim();
    }
}
