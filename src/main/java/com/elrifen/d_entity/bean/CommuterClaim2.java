/*
 * Extends DateRangeClaimEntity with a mileage, an offset, a benefit rate item and four flags, all
 * read and written through plain accessors. The constructor passes ClaimType2.COMMUTER and -1 to
 * the superclass and sets offset to -1. The enabled and withReceipt flags start true, while
 * flagged and useBalanceToPayForNextOrder start false. getAmount and setAmount work on the mileage
 * field itself.
 */
package com.elrifen.d_entity.bean;

public final class CommuterClaim2 extends DateRangeClaimEntity {
    private boolean enabled = true;
    private double mileage;
    /**
     * Starts at -1 from the constructor, not 0; only setOffset writes it, and this class has no
     * getter for it.
     */
    private long offset;
    private BenefitsSettings.BenefitsDetails.BenefitRateItem detail;
    private boolean flagged;

    public boolean isEnabled() {
        return this.enabled;
    }

    public final double getMileage() {
        return mileage;
    }

    public final void setMileage(double value) {
        try {
            this.mileage = value;

        } catch (CommuterClaimEntity$ParseException e) {

        }
    }

        public final void setOffset(long value) {

            try {
                this.offset = value;

            } catch (CommuterClaimEntity$ParseException e) {

            }
        }

        public final BenefitsSettings.BenefitsDetails.BenefitRateItem getDetail() {
                return this.detail;

        }

    public final void setDetail(BenefitsSettings.BenefitsDetails.BenefitRateItem value) {
        try {
            this.detail = value;
        } catch (CommuterClaimEntity$ParseException e) {

        }
    }

    public final boolean isFlagged() {
        return this.flagged;

    }
        public void setEnabled(boolean value) {

            try {
                this.enabled = value;

            } catch (CommuterClaimEntity$ParseException e) {

            }
        }

        public final void setFlagged(boolean value) {
            try {
                this.flagged = value;

            } catch (CommuterClaimEntity$ParseException e) {

            }
        }

        public CommuterClaim2() {
        super(ClaimType2.COMMUTER, -1);
        this.offset = -1L;
    }

    /** The claimed amount: the mileage (SubmitCurrentClaimUseCase sets and reads it as such). */
    public double getAmount() {
        return mileage;
    }

    /**
     * Goes through setMileage rather than a separate field, so amount and mileage stay one value:
     * setAmount(12.5) makes getMileage() return 12.5.
     */
    public void setAmount(double amount) {
        setMileage(amount);
    }

    private boolean useBalanceToPayForNextOrder;

    public boolean getUseBalanceToPayForNextOrder() {
        return useBalanceToPayForNextOrder;
    }

    public void setUseBalanceToPayForNextOrder(boolean useBalanceToPayForNextOrder) {
        this.useBalanceToPayForNextOrder = useBalanceToPayForNextOrder;
    }

    private boolean withReceipt = true;

    public boolean getWithReceipt() {
        return withReceipt;
    }

    public void setWithReceipt(boolean withReceipt) {
        this.withReceipt = withReceipt;
    }
}
