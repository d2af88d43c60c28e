package com.elrifen.ezreceipts.comm;

import com.elrifen.ezreceipts.DrawableIds;

/**
 * Benefit programs, keyed by the server's benefitTypeId. The ids follow the checks in the tree:
 * 5 health care (Transaction.isBenefitTypeIdHC), 6 dependent care (isBenefitTypeIdDC), 8 wellness
 * (isBenefitTypeIdWellness), 1 transit, 2 parking, 3 vanpool (commuter claims: 2 is parking, 1 and 3
 * transit or vanpool). ALL is 0, the id the list requests send for every program. The health care
 * card receipt program has no benefitTypeId in the code, so HCCR matches no id (-1).
 * The screen names are the default product labels (UserProfile's reimbursement titles).
 */
public enum ProgramType {
    ALL(0, "All Programs"),
    HEALTH_CARE(5, "Health Care"),
    DEPENDENT_CARE(6, "Dependent Care"),
    COMMUTER(1, "Commuter"),
    PARKING(2, "Commuter"),
    VANPOOL(3, "Commuter"),
    WELLNESS(8, "Wellness"),
    HCCR(-1, "Health Care Card");

    private final long benefitTypeId;
    private final String screenName;

    ProgramType(long benefitTypeId, String screenName) {
        this.benefitTypeId = benefitTypeId;
        this.screenName = screenName;
    }

    public long getBenefitTypeId() {
        return benefitTypeId;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Null when no program has the id.
     */
    public static ProgramType fromBenefitTypeId(long benefitTypeId) {
        for (ProgramType type : values()) {
            if (type.benefitTypeId == benefitTypeId) {
                return type;
            }
        }
        return null;
    }

    /**
     * The program's icon: the one EditFilterActivity shows for it; the commuter kinds share the
     * commuter icon and the card receipt program the health care one. ALL has none (0).
     */
    public int getIconResourceId() {
        switch (this) {
            case HEALTH_CARE:
            case HCCR:
                return DrawableIds.healthCareIcon;
            case DEPENDENT_CARE:
                return DrawableIds.dependentCareIcon;
            case COMMUTER:
            case PARKING:
            case VANPOOL:
                return DrawableIds.commuterIcon;
            case WELLNESS:
                return DrawableIds.wellnessIcon;
            default:
                return 0;
        }
    }
}
