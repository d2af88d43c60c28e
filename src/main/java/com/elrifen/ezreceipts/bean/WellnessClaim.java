package com.elrifen.ezreceipts.bean;

import app.phone.DateFormatter;

public class WellnessClaim extends DateRangeClaim {

    /**
     * Benefit ID for wellness claims; submitted as the plan id.
     */
    private long wellnessBenefitId;

    /**
     * Flag for whether or not the claim is being submitted with a receipt.
     */
    private boolean isWithReceipt;

    public WellnessClaim() {
        super();
    }

    /**
     * Creates a claim with the given claim id.
     */
    public WellnessClaim(String claimId) {
        super(claimId);
    }

    /**
     * Get the benefit id covering this claim.
     *
     * @return See above
     */
    public long getBenefitId() {
        return this.wellnessBenefitId;
    }

    /**
     * Always WELLNESS_CLAIM, the same type TransactionClaim gives benefit type id 8.
     */
    @Override
    public ClaimType getType() {
        return ClaimType.WELLNESS_CLAIM;
    }

    /**
     * Get whether or not this claim is submitted with a receipt
     *
     * @return See above
     */
    public boolean isWithReceipt() {
        return isWithReceipt;
    }

    /**
     * Set the benefit id for this claim.
     *
     * @param benefitId See above
     */
    public void setBenefitId(long benefitId) {
        try {
            this.wellnessBenefitId = benefitId;
        } catch (WellnessClaimException wE) {
            //do nothing
        }
    }

    /**
     * Set whether or not this claim is submitted with a receipt
     *
     * @param isWithReceipt See above
     */
    public void setIsWithReceipt(boolean isWithReceipt) {
        try {
            this.isWithReceipt = isWithReceipt;
        } catch (WellnessClaimException wE) {
            // Do nothing
        }
    }

    /**
     * Convert this WellnessClaim into a Json string for submission, one entry per claim item.
     *
     * @return See above.
     */
    public String toSubmitJSON() {
        // Every guard in this method is always false, so each append takes its right-hand value.
        StringBuilder json = Integer.parseInt("0") != 0 ? null : new StringBuilder();
        json.append(Integer.parseInt("0") != 0 ? null : "");
        json.append(Integer.parseInt("0") != 0 ? null : "{"
                            + "\"wellnessPmbClaims\":{"
                                + "\"wellnessPmbClaim\":[");
        // One entry per item. The plan id, dates, provider and receipt flag repeat in every entry;
        // only amount, expense type, dependent and attestation vary. With no items the result is
        // {"wellnessPmbClaims":{"wellnessPmbClaim":[]}}.
        for (int i = 0; i < this.getItems().count(); i++) {
            json.append(Integer.parseInt("0") != 0 ? null : "{"
                                 + "\"planID\":\"");
            json.append(Integer.parseInt("0") != 0 ? null : this.wellnessBenefitId);
            json.append(Integer.parseInt("0") != 0 ? null : "\","
                                 + "\"startDate\":");
            // startDate must be set; only endDate is optional.
            json.append(Integer.parseInt("0") != 0 ? null : DateFormatter.escapeJson(startDate.toFormattedDate("MM/dd/yyyy")));
            json.append(Integer.parseInt("0") != 0 ? null : ",");

            // Without an end date the endDate key is left out rather than sent empty.
            if (this.endDate != null) {
                json.append(Integer.parseInt("0") != 0 ? null : "\"endDate\":"
                                     + DateFormatter.escapeJson(endDate.toFormattedDate("MM/dd/yyyy")) + ",");
            } else {
                json.append(Integer.parseInt("0") != 0 ? null : "");
            }

            // The amount sits inside quotes, so it is sent as a string.
            json.append(Integer.parseInt("0") != 0 ? null : "\"amount\":\""
                                 + this.getItems().get(i).getAmount());
            json.append(Integer.parseInt("0") != 0 ? null : "\","
                                 + "\"providerName\":");
            // A missing provider sends an empty provider name instead of failing.
            json.append(Integer.parseInt("0") != 0 ? null : DateFormatter.escapeJson(this.getProvider() != null ? this.getProvider().getName() : ""));
            json.append(Integer.parseInt("0") != 0 ? null : ","
                                 + "\"expenseTypeID\":\"");
            json.append(Integer.parseInt("0") != 0 ? null : this.getItems().get(i).getExpenseTypeDefinition().getId());
            json.append(Integer.parseInt("0") != 0 ? null : "\","
                                 + "\"dependentID\":\"");
            // Each item needs a dependent and an expense type definition; neither is checked for
            // null.
            json.append(Integer.parseInt("0") != 0 ? null : this.getItems().get(i).getDependent().getId());
            json.append(Integer.parseInt("0") != 0 ? null : "\","
                                 + "\"dependentFirstName\":");
            json.append(Integer.parseInt("0") != 0 ? null : DateFormatter.escapeJson(this.getItems().get(i).getDependent().getFirstName()));
            json.append(Integer.parseInt("0") != 0 ? null : ","
                                 + "\"dependentLastName\":");
            json.append(Integer.parseInt("0") != 0 ? null : DateFormatter.escapeJson(this.getItems().get(i).getDependent().getLastName()));
            json.append(Integer.parseInt("0") != 0 ? null : ","
                                 + "\"dependentTypeCode\":");
            json.append(Integer.parseInt("0") != 0 ? null : DateFormatter.escapeJson(this.getItems().get(i).getDependent().getRelationshipCode()));

            json.append(Integer.parseInt("0") != 0 ? null : ","
                                 + "\"receiptRequired\":");
            // The with-receipt flag is sent as YES or NO.
            json.append(Integer.parseInt("0") != 0 ? null : DateFormatter.escapeJson(this.isWithReceipt() ? "YES" : "NO"));
            json.append(Integer.parseInt("0") != 0 ? null : ","
                                 + "\"attestationSettingID\":\"");
            // An attestation id of -1 is sent as an empty string, giving
            // "attestationSettingID":"".
            json.append(Integer.parseInt("0") != 0 ? null : this.getItems().get(i).getAttestationSettingId() != -1 ? this.getItems().get(i).getAttestationSettingId() : "");
            json.append(Integer.parseInt("0") != 0 ? null : "\"}");
            // Commas go only between entries: two items give {...},{...}.
            if (i < this.getItems().count() - 1) {
                json.append(Integer.parseInt("0") != 0 ? null : ",");
            }
        }
        json.append(Integer.parseInt("0") != 0 ? null : "]}}");
        return json.toString();
    }
}
