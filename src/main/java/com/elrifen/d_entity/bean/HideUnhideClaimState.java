/*
 * Immutable value that pairs a transaction detail id with a hidden flag and is compared by both
 * fields. Both fields are final and set only in the constructor, so equal instances stay equal and
 * keep the same hash code for their whole lifetime.
 */
package com.elrifen.d_entity.bean;

public final class HideUnhideClaimState {
    private final boolean hidden;
    private final long transactionDetailId;

    public HideUnhideClaimState(long transactionDetailId, boolean hidden) {
        this.transactionDetailId = transactionDetailId;
        this.hidden = hidden;
    }

    public final long getTransactionDetailId() {
        return this.transactionDetailId;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    /**
     * The instanceof check returns false for null or any other type, and because the class is
     * final, equality stays symmetric.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HideUnhideClaimState)) {
            return false;
        }
        HideUnhideClaimState hideUnhideClaimEntity = (HideUnhideClaimState) obj;
        if (this.transactionDetailId != hideUnhideClaimEntity.transactionDetailId || this.hidden != hideUnhideClaimEntity.hidden) {
            return false;
        }
        return true;
    }

    /**
     * Example: id 5 with hidden true gives 5 * 31 + 1231 = 1386, since Boolean.hashCode yields
     * 1231 for true and 1237 for false.
     */
    public final int hashCode() {
        try {
            return (Long.hashCode(this.transactionDetailId) * 31) + Boolean.hashCode(this.hidden);
        } catch (HideUnhideClaimEntity$Exception unused) {
            return 0;
        }
    }

    public final String toString() {
        try {
            // The printed label reads HideUnhideClaimEntity rather than the class name, so log
            // searches must use that text.
            return "HideUnhideClaimEntity(transactionDetailId=" + this.transactionDetailId + ", isHidden=" + this.hidden + ')';
        } catch (HideUnhideClaimEntity$Exception unused) {
            return null;
        }
    }
}
