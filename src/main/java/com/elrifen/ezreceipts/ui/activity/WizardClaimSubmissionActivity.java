package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest;
import com.elrifen.framework.comm.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import locator.ServiceLocator;

/**
 * The wizard step that submits the session's current claim. The claim is saved as pending and
 * handed to the background submit service (LocalSaveClaimRequest), which sends it with the
 * claim's multipart submit request; the user is told once the claim is handed in, and the wizard
 * closes.
 */
public abstract class WizardClaimSubmissionActivity extends WizardStepActivity {

    private final ClaimSubmissionController submissionController = new ClaimSubmissionController();

    private Disposable submission;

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

    /**
     * Hands the current claim in for submission and waits for the answer.
     */
    protected void submitClaim(boolean isHold) {
        Claim claim = getSession().getCurrentClaim();
        EventBus bus = ServiceLocator.get(EventBus.class);
        showProgressDialog();
        submission = Observable.create(emitter -> {
                    // The controller holds the emitter before the request goes out, so the answer
                    // cannot arrive unseen.
                    submissionController.setEmitter(emitter);
                    bus.subscribe(submissionController, CommEvents.SUBMIT_CLAIM_TO_PENDING);
                    bus.submitAsync(new LocalSaveClaimRequest(claim));
                })
                .doFinally(() -> bus.unsubscribe(submissionController))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onClaimSubmitted((LocalSaveClaimRequest.Response) response));
    }

    /**
     * Result code 0: the claim is saved and on its way; the wizard's claim is done with.
     */
    private void onClaimSubmitted(LocalSaveClaimRequest.Response response) {
        dismissProgressDialog();
        if (response.getResultCode() != 0) {
            showErrorDialog(getString(R.string.wizard_submit_failed_title), getString(R.string.wizard_submit_failed_message), -1);
            return;
        }
        getSession().setCurrentClaim(null);
        showDialogWithCallback(getString(R.string.wizard_claim_submitted_title), getString(R.string.wizard_claim_submitted_message), -1,
                new app.dialog.ActivityDialogListener(this) {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (submission != null) {
            submission.dispose();
        }
        super.onDestroy();
    }
}
