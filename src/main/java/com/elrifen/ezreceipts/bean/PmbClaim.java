package com.elrifen.ezreceipts.bean;

/**
 * Pay-me-back claim over a date range with a provider: a health care claim or a dependent care
 * claim, the type given when it is made. Health care claims may also carry the id and status of
 * the AI claim flow they came through.
 */
public class PmbClaim extends DateRangeClaim {

    /**
     * How a health care claim went through the AI claim flow; stored by name.
     */
    public enum ClaimAiStatus {
        MANUAL,
        LEFT_EXPEDITED_FLOW,
        EXPEDITED_FLOW
    }

    private final ClaimType type;
    private String claimAiId;
    private ClaimAiStatus claimAiStatus = ClaimAiStatus.MANUAL;

    public PmbClaim(ClaimType type) {
        super();
        this.type = type;
    }

    public String getClaimAiId() {
        return claimAiId;
    }

    public ClaimAiStatus getClaimAiStatus() {
        return claimAiStatus;
    }

    @Override
    public ClaimType getType() {
        return type;
    }

    /**
     * True for a health care claim, false for a dependent care claim.
     */
    public boolean isHcClaim() {
        return ClaimType.HEALTH_CARE_CLAIM.equals(type);
    }

    public void setClaimAiId(String claimAiId) {
        this.claimAiId = claimAiId;
    }

    public void setClaimAiStatus(ClaimAiStatus claimAiStatus) {
        this.claimAiStatus = claimAiStatus;
    }
}
