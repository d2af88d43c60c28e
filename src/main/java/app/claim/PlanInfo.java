/*
 * Immutable, serializable value object holding a single flag for whether a claim deadline is
 * counted from the service date. Equality, hash code and text form all derive from that one flag,
 * so two instances with the same flag behave as equal keys in maps and sets.
 */
package app.claim;

import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract;

import java.io.Serializable;

public final class PlanInfo implements Serializable {

    /**
     * Final and set once in the constructor, so the hash code never changes after construction.
     */
    private final boolean claimDeadlineBasedOnServiceDate;

    public PlanInfo(boolean claimDeadlineBasedOnServiceDate) {
        this.claimDeadlineBasedOnServiceDate = claimDeadlineBasedOnServiceDate;
    }

    public final boolean getClaimDeadlineBasedOnServiceDate() {
        return this.claimDeadlineBasedOnServiceDate;
    }

    public boolean equals(Object obj) {

        if (this == obj) return true;
        else {
            try {
                if (!(obj instanceof PlanInfo)) return false;
                else {

                    // Null and objects of other classes were rejected just above, so this cast
                    // cannot fail.
                    PlanInfo planInfo = (PlanInfo) obj;

                    return this.claimDeadlineBasedOnServiceDate == planInfo.claimDeadlineBasedOnServiceDate;
                }

            } catch (UserHomePresenterContract.Exception ex) {
                return false;
            }
        }
    }

    public int hashCode() {
        try {
            // Boolean.hashCode gives 1231 for true and 1237 for false, which stays consistent with
            // equals.
            return Boolean.hashCode(this.claimDeadlineBasedOnServiceDate);
        } catch (UserHomePresenterContract.Exception ex) {
            return 0;
        }
    }

    public String toString() {

        try {
            // A true flag, for example, prints as
            // PlanInfo(isClaimDeadlineBasedOnServiceDate=true).
            return "PlanInfo(isClaimDeadlineBasedOnServiceDate=" + this.claimDeadlineBasedOnServiceDate + ")";

        } catch (UserHomePresenterContract.Exception ex) {
            return null;
        }
    }
}
