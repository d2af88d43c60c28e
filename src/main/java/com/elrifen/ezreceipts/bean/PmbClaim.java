package com.elrifen.ezreceipts.bean;

import android.text.TextUtils;

/**
 * Pay-me-back claim over a date range with a provider: a health care claim or a dependent care
 * claim, the type given when it is made. Health care claims may also carry the id and status of
 * the AI claim flow they came through.
 */
public class PmbClaim extends DateRangeClaim implements MyHeldHsaClaim {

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

    /**
     * The claim as sent in its multipart part (PmbClaimSubmitRequest): element ohcPmbClaim for a
     * health care claim, odcPmbClaim otherwise, holding the service dates (MM/dd/yyyy; the end date
     * only when set), the provider's name, the AI claim id when the claim came through the AI flow,
     * and the items' lineItems (health care items with their certification extras, AI claims with
     * their line item ids).
     */
    public String toSubmitXML() {
        String element = isHcClaim() ? "ohcPmbClaim" : "odcPmbClaim";
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(element).append(">");
        sb.append(String.format("<serviceStartDate>%s</serviceStartDate>", getStartDate().toFormattedDate("MM/dd/yyyy")));
        if (getEndDate() != null) {
            sb.append(String.format("<serviceEndDate>%s</serviceEndDate>", getEndDate().toFormattedDate("MM/dd/yyyy")));
        }
        sb.append(String.format("<providerName>%s</providerName>", TextUtils.htmlEncode(getProvider() != null ? getProvider().getName() : "")));
        if (claimAiId != null) {
            sb.append(String.format("<claimAiID>%s</claimAiID>", TextUtils.htmlEncode(claimAiId)));
        }
        sb.append(getItems().toPmbHcOrDcSubmitXML(isHcClaim(), claimAiId != null));
        sb.append("</").append(element).append(">");
        return sb.toString();
    }
}
