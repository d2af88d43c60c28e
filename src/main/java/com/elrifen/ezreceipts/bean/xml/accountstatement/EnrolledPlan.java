/*
 * Holds one enrolled plan's dates and flags as the setters fill them, and derives from them the
 * plan's state, its rank among program types and whether claims are still accepted after coverage
 * ends. Each derived method reads the fields on every call and compares against today's date from
 * the device clock in the local time zone, so its answer can change from one day to the next with
 * no setter called.
 */
package com.elrifen.ezreceipts.bean.xml.accountstatement;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.bean.Benefit;
import com.elrifen.ezreceipts.comm.ProgramType;

import java.io.Serializable;

/**
 * A plan the user is enrolled in, as the account statements and plan summaries show it. A plan
 * with no coverage end date is perpetual.
 */
public class EnrolledPlan extends Benefit implements Serializable {

    /**
     * FUTURE: coverage has not started yet; PAST: the plan is expired; CURRENT otherwise.
     */
    public enum State {
        CURRENT,
        PAST,
        FUTURE
    }

    /**
     * Mapped through ProgramType.fromBenefitTypeId by the type methods; an id no program has gives
     * a null type.
     */
    private long benefitTypeID;
    private String claimBy;
    /**
     * Last day claims are accepted once coverage has ended, inclusive; null means no such limit.
     */
    private WWDate claimByDate;
    private WWDate coverageStartDate;
    /**
     * Null marks a perpetual plan, and such a plan never counts as
     * coverage-expired-but-can-submit.
     */
    private WWDate coverageEndDate;
    private boolean displayBalance;
    /**
     * Reported flag, not computed from the dates; getState still returns FUTURE first for a plan
     * that has not started, even when this is set.
     */
    private boolean expired;
    private String hsaCompatible;
    private long memberAccountID;
    private int paymentOrder;
    private String planType;
    private boolean v5Plan;

    /**
     * Taken anew on each call, so nothing caches the date.
     */
    private static WWDate today() {
        return WWDate.fromMillisAssumingLocalTimeZone(System.currentTimeMillis());
    }

    public long getBenefitTypeID() {
        return benefitTypeID;
    }

    public String getClaimBy() {
        return claimBy;
    }

    public WWDate getClaimByDate() {
        return claimByDate;
    }

    public WWDate getCoverageEndDate() {
        return coverageEndDate;
    }

    public WWDate getCoverageStartDate() {
        return coverageStartDate;
    }

    public String getHsaCompatible() {
        return hsaCompatible;
    }

    public long getMemberAccountID() {
        return memberAccountID;
    }

    public int getPaymentOrder() {
        return paymentOrder;
    }

    public String getPlanType() {
        return planType;
    }

    public State getState() {
        // Strictly before the start date only: on the start date itself compareTo is 0, so the
        // plan is already CURRENT, or PAST when expired.
        if (coverageStartDate != null && today().compareTo(coverageStartDate) < 0) {
            return State.FUTURE;
        }
        return expired ? State.PAST : State.CURRENT;
    }

    /**
     * Orders health care, dependent care, commuter and wellness plans in that order, as
     * UserProfile.getEnrolledProgramType ranks them (commuter benefits sort 3, wellness 4).
     */
    @Override
    public int getTypeSortOrder() {
        // An unknown id returns 0, ahead of health care; ALL (id 0) and HCCR (id -1) fall to the
        // default and sort with commuter at 3, as do PARKING (2) and VANPOOL (3).
        ProgramType type = ProgramType.fromBenefitTypeId(benefitTypeID);
        if (type == null) {
            return 0;
        }
        switch (type) {
            case HEALTH_CARE:
                return 1;
            case DEPENDENT_CARE:
                return 2;
            case WELLNESS:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * Coverage has ended but the plan is not expired, so claims can still be submitted (until the
     * claim-by date when there is one).
     */
    public boolean isCoverageExpiredButCanSubmit() {
        // One date serves both comparisons. Example: not expired, coverage ended yesterday,
        // claim-by tomorrow gives true; on the coverage end date itself compareTo is 0, so it
        // gives false.
        WWDate today = today();
        return !expired && coverageEndDate != null && coverageEndDate.compareTo(today) < 0
                && (claimByDate == null || claimByDate.compareTo(today) >= 0);
    }

    public boolean isDisplayBalance() {
        return displayBalance;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isPerpetual() {
        return coverageEndDate == null;
    }

    public boolean isV5Plan() {
        return v5Plan;
    }

    /**
     * True only for benefit type id 8; a null type from an unknown id compares unequal.
     */
    public boolean isWellnessEnrolledPlan() {
        return ProgramType.fromBenefitTypeId(benefitTypeID) == ProgramType.WELLNESS;
    }

    public void setBenefitTypeID(long benefitTypeID) {
        this.benefitTypeID = benefitTypeID;
    }

    public void setClaimBy(String claimBy) {
        this.claimBy = claimBy;
    }

    public void setClaimByDate(WWDate claimByDate) {
        this.claimByDate = claimByDate;
    }

    public void setCoverageEndDate(WWDate coverageEndDate) {
        this.coverageEndDate = coverageEndDate;
    }

    public void setCoverageStartDate(WWDate coverageStartDate) {
        this.coverageStartDate = coverageStartDate;
    }

    public void setDisplayBalance(boolean displayBalance) {
        this.displayBalance = displayBalance;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setHsaCompatible(String hsaCompatible) {
        this.hsaCompatible = hsaCompatible;
    }

    public void setMemberAccountID(long memberAccountID) {
        this.memberAccountID = memberAccountID;
    }

    public void setPaymentOrder(int paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setV5Plan(boolean v5Plan) {
        this.v5Plan = v5Plan;
    }
}
