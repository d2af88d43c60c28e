package com.elrifen.ezreceipts.ui.activity;

/**
 * The wizard step that submits the session's current claim. The claim is saved as pending and
 * handed to the background submit service (LocalSaveClaimRequest), which sends it with the
 * claim's multipart submit request; the user is told once the claim is handed in, and the wizard
 * closes.
 */
public abstract class WizardClaimSubmissionActivity extends WizardStepActivity {

    @Override
    protected void inflateLayout() {
        applyLayoutForClaimType();
    }

    /**
     * Sets the content layout for the current claim's type.
     */
    protected abstract void applyLayoutForClaimType();

    /**
     * Whether the user may submit the claim and hold its receipts. The claims and their submit
     * requests carry no hold choice, so only the plain submit is offered.
     */
    protected boolean isSubmitAndHoldAvailable() {
        return false;
    }

}
