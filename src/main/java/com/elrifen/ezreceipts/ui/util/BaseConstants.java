package com.elrifen.ezreceipts.ui.util;

/**
 * Constants shared by the legacy screens and beans.
 */
public final class BaseConstants {

    /**
     * Commuter benefit kinds. PARKING (2) and TRANSIT (1, transit or vanpool) are the pay me back
     * benefit ids; a card is matched by not being pay me back, so CARD has no id (0).
     */
    public enum CommuterType {
        CARD(0),
        PARKING(2),
        TRANSIT(1);

        private final long benefitId;

        CommuterType(long benefitId) {
            this.benefitId = benefitId;
        }

        public long getBenefitId() {
            return benefitId;
        }
    }
}
