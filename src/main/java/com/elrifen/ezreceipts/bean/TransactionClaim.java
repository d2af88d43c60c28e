/*
 * Holds a transaction's benefit type id, amount and transaction type, along with a claim type
 * fixed at construction. getType returns that fixed type. getInitialClaimType instead derives a
 * starting type from the benefit type id and the transaction type, so setBenefitTypeId and
 * setTransactionType must be called first for it to give a non-null answer.
 */
package com.elrifen.ezreceipts.bean;

import app.phone.DateFormatter;

public class TransactionClaim extends ProviderBasedClaim {
    /**
     * Set once in the constructor; getType returns it whatever benefitTypeId holds.
     */
    private final ClaimType claimType;

    /**
     * Defaults to 0 until setBenefitTypeId is called; 0 matches no branch in getInitialClaimType,
     * which then returns null.
     */
    private long benefitTypeId;

    private double transactionAmount;

    /**
     * Type of transaction / card.
     */
    private String transactionType;



    /**
     * Creates a transaction claim of the given claim type.
     */
    public TransactionClaim(ClaimType claimType) {
        this.claimType = claimType;
    }

    @Override
    public long getBenefitTypeId() {
        return this.benefitTypeId;
    }

    @Override
    public ClaimType getInitialClaimType() {
        ClaimType claimType = null;

        try {
            // Ids 5 and 6 also look at the transaction type, and 1, 2 and 3 all map to commuter;
            // ids not listed, such as 4 or 7, leave the result null.
            long benefitTypeId = getBenefitTypeId();

            // Maps the benefit type id to the claim type to start with
            if (benefitTypeId == 5L) {
                // Example: id 5 with type "CARD" gives HEALTH_CARE_CARD_RECEIPT, with "PMP" gives
                // PMP, and with anything else gives HEALTH_CARE_CLAIM; the comparison is exact and
                // case-sensitive.
                if (DateFormatter.nullToEmpty(getTransactionType()).equals("CARD")) {
                    claimType = ClaimType.HEALTH_CARE_CARD_RECEIPT;
                } else if (DateFormatter.nullToEmpty(getTransactionType()).equals("PMP")) {
                    claimType = ClaimType.PMP;
                } else {
                    claimType = ClaimType.HEALTH_CARE_CLAIM;
                }
            } else if (benefitTypeId == 6L) {
                // For id 6 only "PMP" gives a different result; every other type, including
                // "CARD", gives DEPENDENT_CARE_CLAIM.
                if (DateFormatter.nullToEmpty(getTransactionType()).equals("PMP")) {
                    claimType = ClaimType.PMP;
                } else {
                    claimType = ClaimType.DEPENDENT_CARE_CLAIM;
                }
            } else if (benefitTypeId == 9L) {
                claimType = ClaimType.HOLD_MY_RECEIPTS;
            } else if (benefitTypeId == 1L || benefitTypeId == 2L ||
                       benefitTypeId == 3L) {
                claimType = ClaimType.COMMUTER_CLAIM;
            } else if (benefitTypeId == 8L) {
                claimType = ClaimType.WELLNESS_CLAIM;
            }
        } catch (TransactionClaimException e) {
            // A TransactionClaimException here yields null, the same result as an unmapped id.
            return null;
        }
        return claimType;
    }

    /**
     * Returns the transaction amount.
     *
     * @return See above
     */
    public double getTransactionAmount() {
        return this.transactionAmount;
    }

    /**
     * Returns the transaction type.
     *
     * @return See above
     */
    public String getTransactionType() {
        return this.transactionType;
    }

    @Override
    public ClaimType getType() {
        return claimType;
    }

    public void setBenefitTypeId(long benefitTypeId) {
        try {
            this.benefitTypeId = benefitTypeId;
        } catch (TransactionClaimException e) {
            // Do nothing.
        }
    }

    public void setTransactionAmount(double transactionAmount) {
        try {
            this.transactionAmount = transactionAmount;
        } catch (TransactionClaimException e) {
            // Do nothing.
        }
    }

    public void setTransactionType(String transactionType) {
        try {
            this.transactionType = transactionType;
        } catch (TransactionClaimException e) {
            // Do nothing.
        }
    }
}
