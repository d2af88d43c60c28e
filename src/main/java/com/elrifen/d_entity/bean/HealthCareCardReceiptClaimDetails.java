/*
 * Holds one health care card receipt claim as a ClaimEntity of type HCCR, carrying an amount, an
 * approval flag, a receipt date, an id, an employer id and an actual-receipt flag. Callers fill it
 * through plain setters after construction, and each getter returns the last value set, or the
 * Java default (0, false, null) when none was, except id, which starts at -1.
 */
package com.elrifen.d_entity.bean;

public final class HealthCareCardReceiptClaimDetails extends ClaimEntity {
    private double amount;
    private boolean approved;
    /**
     * Null until setReceiptDate is called, so getReceiptDate may return null.
     */
    private WWDate receiptDate;
    private long id;

    /**
     * Hands ClaimType2.HCCR and -1 to ClaimEntity's constructor, then sets id to -1, so getId
     * returns -1 until setId is called.
     */
    public HealthCareCardReceiptClaimDetails() {
        super(ClaimType2.HCCR, -1);
        this.id = -1;
    }

    public final long getId() {
        return id;
    }

    public final double getAmount() {
        return amount;
    }

    public final WWDate getReceiptDate() {
        return receiptDate;
    }

    public final boolean isApproved() {
        return approved;
    }

    /**
     * Each of the four setters here assigns inside a try that catches
     * HealthCareCardReceiptClaimEntity$NullPointerException, so that type never propagates out of
     * them.
     */
    public final void setApproved(boolean approved) {
        try {
            this.approved = approved;
        } catch (HealthCareCardReceiptClaimEntity$NullPointerException unused) {
        }
    }

    public final void setId(long id) {
        try {
            this.id = id;
        } catch (HealthCareCardReceiptClaimEntity$NullPointerException unused) {
        }
    }

    public final void setAmount(double amount) {
        try {
            this.amount = amount;
        } catch (HealthCareCardReceiptClaimEntity$NullPointerException unused) {
        }
    }

    public final void setReceiptDate(WWDate wwDate) {
        try {
            this.receiptDate = wwDate;
        } catch (HealthCareCardReceiptClaimEntity$NullPointerException unused) {
        }
    }

    private long employerId;

    public long getEmployerId() {
        return employerId;
    }

    public void setEmployerId(long employerId) {
        this.employerId = employerId;
    }

    private boolean actualReceiptSelected;

    public boolean getActualReceiptSelected() {
        return actualReceiptSelected;
    }

    public void setActualReceiptSelected(boolean actualReceiptSelected) {
        this.actualReceiptSelected = actualReceiptSelected;
    }
}
