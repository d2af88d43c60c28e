/*
 * Wellness claim built on DateRangeClaimEntity with ClaimType2.WELLNESS and -1, holding claim and
 * benefit ids plus two flags.
 */
package com.elrifen.d_entity.bean;

public final class WellnessClaim2 extends DateRangeClaimEntity {
    /**
     * claimId and benefitId both start at -1 and keep that value until their setters run.
     */
    private long claimId = -1L;
    /**
     * approved starts false, while withReceipt starts true.
     */
    private boolean approved;

    public WellnessClaim2() {
        super(ClaimType2.WELLNESS, -1);
    }

    public final void setClaimId(long claimId) {
        try {
            this.claimId = claimId;
        } catch (WellnessClaimEntity$ParseException unused) {
        }
    }

    public final long getClaimId() {
        return this.claimId;
    }

    public boolean isApproved() {
        return this.approved;
    }

    public void setApproved(boolean approved) {
        try {
            this.approved = approved;
        } catch (WellnessClaimEntity$ParseException unused) {
        }
    }

    private long benefitId = -1L;

    public long getBenefitId() {
        return benefitId;
    }

    /**
     * No check is made on the id, so any long, including -1, is stored.
     */
    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    private boolean withReceipt = true;

    public boolean getWithReceipt() {
        return withReceipt;
    }

    public void setWithReceipt(boolean withReceipt) {
        this.withReceipt = withReceipt;
    }
}
