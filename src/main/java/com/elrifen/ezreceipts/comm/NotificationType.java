package com.elrifen.ezreceipts.comm;

/**
 * Kinds of push notification message that NotificationDetailsActivity acts on. The server sends a
 * notificationType code and a benefit type id; the same code stands for a different kind in each
 * program (a PMB claim of health care or of dependent care), so a kind is looked up by both with
 * of(). Each kind has the action of the detail screen's button: claims and payments open the
 * transaction, the monthly reminder opens the list of transactions that need receipts, and a new
 * pay-the-provider claim goes to the website.
 */
public enum NotificationType {
    HC_PMB("PMB", ProgramType.HEALTH_CARE, NotificationAction.VIEW),
    HC_PMP("PMP", ProgramType.HEALTH_CARE, NotificationAction.VIEW),
    DC_PMB("PMB", ProgramType.DEPENDENT_CARE, NotificationAction.VIEW),
    DC_PMP("PMP", ProgramType.DEPENDENT_CARE, NotificationAction.VIEW),
    WELL_PMB("PMB", ProgramType.WELLNESS, NotificationAction.VIEW),
    HCCR("HCCR", ProgramType.HEALTH_CARE, NotificationAction.VIEW),
    HC_PMB_PAYMENT("PMB_PAYMENT", ProgramType.HEALTH_CARE, NotificationAction.VIEW),
    HC_PMP_PAYMENT("PMP_PAYMENT", ProgramType.HEALTH_CARE, NotificationAction.VIEW),
    DC_PMB_PAYMENT("PMB_PAYMENT", ProgramType.DEPENDENT_CARE, NotificationAction.VIEW),
    DC_PMP_PAYMENT("PMP_PAYMENT", ProgramType.DEPENDENT_CARE, NotificationAction.VIEW),
    WELL_PMB_PAYMENT("PMB_PAYMENT", ProgramType.WELLNESS, NotificationAction.VIEW),
    HC_PAY_ME_PAYMENT("PAY_ME_PAYMENT", ProgramType.HEALTH_CARE, NotificationAction.VIEW),
    HC_MONTHLY_REMINDER("MONTHLY_REMINDER", ProgramType.HEALTH_CARE, NotificationAction.VIEW_TRANSACTIONS),
    HC_NEW_PNP_CLAIM("NEW_PNP_CLAIM", ProgramType.HEALTH_CARE, NotificationAction.GO_TO_WEBSITE);

    /**
     * What the detail screen's action button does, with its text.
     */
    public enum NotificationAction {
        VIEW("View Details"),
        VIEW_TRANSACTIONS("View Transactions"),
        SUBMIT_RECEIPT_OR_CLAIM("Submit Receipt or Claim"),
        SUBMIT_RECEIPT("Submit Receipt"),
        GO_TO_WEBSITE("Go to Website");

        private final String label;

        NotificationAction(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final String code;
    private final ProgramType programType;
    private final NotificationAction action;

    NotificationType(String code, ProgramType programType, NotificationAction action) {
        this.code = code;
        this.programType = programType;
        this.action = action;
    }

    /**
     * The notificationType value the server sends for this kind.
     */
    public String getCode() {
        return code;
    }

    public NotificationAction getAction() {
        return action;
    }

    /**
     * The kind with this code in the program of this benefit type id; null when there is none.
     */
    public static NotificationType of(String code, long benefitTypeId) {
        for (NotificationType type : values()) {
            if (type.code.equals(code) && type.programType.getBenefitTypeId() == benefitTypeId) {
                return type;
            }
        }
        return null;
    }
}
