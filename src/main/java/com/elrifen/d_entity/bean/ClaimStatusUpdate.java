package com.elrifen.d_entity.bean;

/** Which of the three hold-my-receipt steps a user has acknowledged (HMRUseCaseImpl). */
public class ClaimStatusUpdate {
    private boolean stepOneAcknowledged;
    private boolean stepTwoAcknowledged;
    private boolean stepThreeAcknowledged;

    public void setStepOneAcknowledged(boolean acknowledged) {
        stepOneAcknowledged = acknowledged;
    }

    public void setStepTwoAcknowledged(boolean acknowledged) {
        stepTwoAcknowledged = acknowledged;
    }

    public void setStepThreeAcknowledged(boolean acknowledged) {
        stepThreeAcknowledged = acknowledged;
    }

    /** The first step is acknowledged. */
    public boolean isReviewed() {
        return stepOneAcknowledged;
    }

    /** The second step is acknowledged. */
    public boolean isProcessed() {
        return stepTwoAcknowledged;
    }

    /** All three steps are acknowledged. */
    public boolean isComplete() {
        return stepOneAcknowledged && stepTwoAcknowledged && stepThreeAcknowledged;
    }
}
