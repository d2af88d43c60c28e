package com.elrifen.ezreceipts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.EnrollmentsEligible;
import com.elrifen.ezreceipts.bean.WellnessBenefit;
import com.elrifen.ezreceipts.bean.WellnessClaim;
import com.elrifen.ezreceipts.bean.xml.userall.Care;
import com.elrifen.ezreceipts.bean.xml.userall.DependentType;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;
import com.elrifen.ezreceipts.bean.xml.userall.SpendingAccount;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.listeners.DialogActionCallback;
import com.elrifen.ezreceipts.ui.view.listeners.DialogButtonListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * One step of the legacy claim wizard. Every step works on the session's current claim
 * (Session.getCurrentClaim). The content layout is set by inflateLayout, onCreateContent sets up
 * the views once the header is in place, and the header's bottom right button continues
 * (onContinue). A step opened to edit a value, or from the review screen, goes back to the screen
 * that opened it instead of forward.
 */
public abstract class WizardStepActivity extends BaseHeaderActivity implements DialogActionCallback {

    /** Boolean extra: the step was opened to change one value of the claim. */
    public static final String EXTRA_EDIT_MODE = "wizard_edit_mode";
    /** Boolean extra: the step was opened from the claim's review screen. */
    public static final String EXTRA_REVIEW_MODE = "wizard_review_mode";
    /**
     * Boolean extra handed from step to step: the flow skips its dependent step (the claim is for
     * the account holder alone), so it counts one step fewer.
     */
    public static final String EXTRA_SHORTENED_FLOW = "wizard_shortened_flow";

    protected HeaderLinearLayout header;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initContentView() {
        inflateLayout();
    }

    /**
     * Sets the step's content view.
     */
    protected void inflateLayout() {
        loadLayout();
    }

    /**
     * Sets the step's content view (the name some steps give inflateLayout).
     */
    protected void loadLayout() {
        setPreviewLayout();
    }

    /**
     * Sets the content view of a step that previews the claim's receipts.
     */
    protected void setPreviewLayout() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        header = headerLayout;
        initState(savedInstanceState);
        onCreateContent(savedInstanceState);
        List<View> contentViews = new ArrayList<>();
        collectContentViews(contentViews);
        for (View view : contentViews) {
            if (view != null) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        updateHeaderText();
        updateStepIndicator();
        initialized = true;
    }

    /**
     * Sets up the step's views; the header (headerLayout, also header) is in place.
     */
    protected void onCreateContent(Bundle savedInstanceState) {
        initContent(savedInstanceState);
        setupViews(savedInstanceState);
        viewsReady = true;
        updateViews();
    }

    /**
     * Fills the step's views from the claim.
     */
    protected void initContent(Bundle savedInstanceState) {
    }

    @Override
    protected String getTitleText() {
        return getScreenTitle();
    }

    /**
     * The header title (getHeaderTitle unless the step names another).
     */
    protected String getScreenTitle() {
        return getHeaderTitle();
    }

    /**
     * The header title: the signature title on a signature step, else the activity's label.
     */
    protected String getHeaderTitle() {
        String signatureTitle = getSignatureTitle();
        return signatureTitle != null ? signatureTitle : String.valueOf(getTitle());
    }

    /**
     * The title of a step where the user signs for the claim; null on other steps.
     */
    protected String getSignatureTitle() {
        return null;
    }

    /**
     * The step's name in crash reports and analytics (getTrackingName).
     */
    @Override
    protected String getScreenName() {
        return getTrackingName();
    }

    protected String getTrackingName() {
        return getAnalyticsName();
    }

    protected String getAnalyticsName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onStepShown();
    }

    /**
     * Called each time the step comes to the front.
     */
    protected void onStepShown() {
    }

    /**
     * Enables or disables continuing from the step (the header's bottom right button).
     */
    protected void setNavigationEnabled(boolean enabled) {
        headerLayout.getBottomRightTv().setEnabled(enabled);
    }

    /**
     * The step starts over: nothing is entered, so it cannot be continued from.
     */
    protected void resetStep() {
        setNavigationEnabled(false);
    }

    /**
     * Forgets the signature drawn on the step.
     */
    protected void clearSignature() {
        getSession().setSignaturePath(null);
    }

    /**
     * Continues forwards (onContinue) or goes back.
     */
    protected void continueWizard(boolean forward) {
        if (forward) {
            onContinue();
        } else {
            navigateBack();
        }
    }

    /**
     * Replaces this step with another one (the session's navigation direction is set by the
     * caller).
     */
    public void navigateTo(Class<?> step) {
        startActivity(new Intent(this, step));
        finish();
    }

    /**
     * Opens the next step (startWizardStep).
     */
    public void goToStep(Class<?> step) {
        startWizardStep(step);
    }

    public void goToStepWithExtras(Class<?> step, Bundle extras) {
        startWizardStepWithExtras(step, extras);
    }

    /**
     * Keeps a running task of the step, cancelled when the step is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onApply() {
        onContinue();
    }

    /**
     * Called when the user continues from this step; the step moves on to the next one.
     */
    protected void onContinue() {
    }

    @Override
    protected void onNavigateBack() {
        onWizardExit();
    }

    /**
     * Called when the user leaves the step backwards; the step closes (navigateBack).
     */
    protected void onWizardExit() {
        navigateBack();
    }

    /**
     * Shows the step's title and its explanation in the header; with a message id other than -1
     * that message follows the explanation.
     */
    protected void setHeaderText(String title, String body, int messageId) {
        headerLayout.setHeaderTitle(title);
        headerLayout.setSubtitle(messageId == -1 ? body : body + "\n" + getString(messageId));
    }

    /**
     * The session holding the wizard's claim.
     */
    protected Session getClaimSession() {
        return getSession();
    }

    /**
     * Opens the given wizard screen.
     */
    protected void startActivity(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    protected boolean isEditMode() {
        return getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
    }

    protected boolean isReviewMode() {
        return getIntent().getBooleanExtra(EXTRA_REVIEW_MODE, false);
    }

    /**
     * Leaves the step backwards; the previous step slides in from the left.
     */
    protected void navigateBack() {
        getSession().setNavigationDirection(Direction.LEFT);
        finish();
    }

    /**
     * Opens the next step of the wizard, sliding in from the right.
     */
    protected void startWizardStep(Class<?> step) {
        startWizardStepWithExtras(step, null);
    }

    /**
     * Opens the next step with the given extras; the flow's shortened flag goes along.
     */
    protected void startWizardStepWithExtras(Class<?> step, Bundle extras) {
        getSession().setNavigationDirection(Direction.RIGHT);
        Intent intent = new Intent(this, step);
        intent.putExtra(EXTRA_SHORTENED_FLOW, getIntent().getBooleanExtra(EXTRA_SHORTENED_FLOW, false));
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Shows the step counter in the header with this step as the last of count steps.
     */
    protected void setStepCount(int count) {
        headerLayout.setStepIndicator(count, count);
    }

    /**
     * Health care and dependent care flows without the dependent step.
     */
    protected boolean hasShortenedFlow() {
        return getIntent().getBooleanExtra(EXTRA_SHORTENED_FLOW, false);
    }

    /**
     * Pay-my-provider flows without the dependent step.
     */
    protected boolean hasShortenedPmpFlow() {
        return getSession().getCurrentClaim().getType() == ClaimType.PMP && hasShortenedFlow();
    }

    /**
     * Card receipt flows without the dependent step.
     */
    protected boolean hasShortenedReceiptFlow() {
        return getSession().getCurrentClaim().getType() == ClaimType.HEALTH_CARE_CARD_RECEIPT && hasShortenedFlow();
    }

    /**
     * The wellness plan the current (wellness) claim is made under.
     */
    protected WellnessBenefit getCurrentPlan() {
        return getSession().getWellnessBenefit(((WellnessClaim) getSession().getCurrentClaim()).getBenefitId());
    }

    /**
     * The user's current health care (or, for a dependent care claim, dependent care) enrollments
     * whose plan accepts the given dependent relationship for the item.
     */
    protected EnrollmentsEligible getEligibleEnrollments(ClaimItem item, String relationshipCode) {
        EnrollmentsEligible eligible = new EnrollmentsEligible();
        Claim claim = getSession().getCurrentClaim();
        SpendingAccount account = getSession().getUserProfile().getSpendingAccount();
        Care care = claim.getType() == ClaimType.DEPENDENT_CARE_CLAIM ? account.getDependentCare() : account.getHealthCare();
        if (care == null) {
            return eligible;
        }
        for (Enrollment enrollment : care.getCurrentEnrollments(false)) {
            for (DependentType type : enrollment.getPlan().getDependentTypes()) {
                if (type.isEligible() && relationshipCode != null && relationshipCode.equals(type.getRelationshipCode())) {
                    eligible.addEnrollment(enrollment);
                    break;
                }
            }
        }
        return eligible;
    }

    /** True once the step's views are set up (onCreateContent ran). */
    protected boolean viewsReady;
    /** True once the step is set up, header included. */
    protected boolean initialized;
    /** A receipt step that keeps showing while the claim has no receipt yet (no empty-state jump). */
    protected boolean suppressEmptyState;
    /** The step's receipt files go to the app's own (encrypted) image folder. */
    protected boolean dcfDirectory;

    /**
     * Reads the step's state from the saved state or the intent, before the views are set up.
     */
    protected void initState(Bundle savedInstanceState) {
    }

    /**
     * Sets up the step's own views (after initContent).
     */
    protected void setupViews(Bundle savedInstanceState) {
    }

    /**
     * Shows the claim's current values in the step's views.
     */
    protected void updateViews() {
    }

    /**
     * The views that take part in the step's content (accessibility order).
     */
    protected void collectContentViews(List<View> contentViews) {
    }

    /**
     * Shows the step's title and explanation in the header.
     */
    protected void updateHeaderText() {
    }

    /**
     * Shows the step's place in the wizard in the header.
     */
    protected void updateStepIndicator() {
    }

    /**
     * The step's own title.
     */
    protected String getPageTitle() {
        return getHeaderTitle();
    }

    /**
     * Whether the step was reached moving forward.
     */
    protected boolean isForwardNavigation() {
        return getSession().getNavigationDirection() == Direction.RIGHT;
    }

    /**
     * Moves on from the step (the step names its next screen).
     */
    protected void navigateNext() {
    }

    /**
     * The next step opened in the wizard, sliding in from the right.
     */
    protected void launchActivity(Class<?> step) {
        startWizardStep(step);
    }

    /**
     * Moves on from a receipt step; emptyStep: the claim is left without a receipt, so the wizard
     * goes on to the choice of signature or receipt.
     */
    protected void goToNextStep(boolean emptyStep) {
        startWizardStep(emptyStep ? WizardGetSignatureOrReceiptActivity.class : WizardSummaryActivity.class);
    }

    /**
     * Called when a capture step of the step changes (0 photo, 1 picker, 3 PDF).
     */
    protected void onStepChanged(int stepId) {
    }

    /**
     * Called after the claim's content was changed on the step.
     */
    protected void onContentUpdated() {
    }

    /**
     * Called when a capture left its result to be handled; the views show it.
     */
    protected void handleCaptureResult() {
        updateViews();
    }

    /**
     * Whether the step takes no new action now (a progress dialog is up).
     */
    protected boolean isActionBlocked() {
        return isFinishing();
    }

    protected void showActionBlockedMessage() {
        showMessage(null, getString(R.string.wizard_action_blocked), Toast.LENGTH_SHORT);
    }

    /**
     * A short message: title and text in a toast of the given length.
     */
    protected void showMessage(String title, String message, int length) {
        Toast.makeText(this, title == null ? message : title + "\n" + message, length).show();
    }

    /**
     * Asks the user to confirm; the listener acts on the positive button.
     */
    protected void showConfirmDialog(String message, DialogButtonListener listener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDialogAction(android.content.DialogInterface dialog, int which) {
    }

    /**
     * The claim item being entered: the last of the current claim's items (a first one is added
     * to a claim without items).
     */
    protected ClaimItem getCurrentClaimItem() {
        com.elrifen.ezreceipts.bean.Items items = getSession().getCurrentClaim().getItems();
        if (items.isEmpty()) {
            items.addItem(new ClaimItem());
        }
        return items.get(items.count() - 1);
    }

    // wizard: the claim's submit, shared by the summary (WizardClaimSubmissionActivity) and the
    // date step's as-of-date submit
    private final ClaimSubmissionController submissionController = new ClaimSubmissionController();

    /**
     * Hands the current claim in for submission and waits for the answer.
     */
    protected void submitClaim(boolean isHold) {
        Claim claim = getSession().getCurrentClaim();
        com.elrifen.framework.comm.EventBus bus = locator.ServiceLocator.get(com.elrifen.framework.comm.EventBus.class);
        showProgressDialog();
        addDisposable(io.reactivex.Observable.create(emitter -> {
                    // The controller holds the emitter before the request goes out, so the answer
                    // cannot arrive unseen.
                    submissionController.setEmitter(emitter);
                    bus.subscribe(submissionController, com.elrifen.ezreceipts.comm.CommEvents.SUBMIT_CLAIM_TO_PENDING);
                    bus.submitAsync(new com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest(claim));
                })
                .doFinally(() -> bus.unsubscribe(submissionController))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onClaimSubmitted((com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest.Response) response)));
    }

    /**
     * Result code 0: the claim is saved and on its way; the wizard's claim is done with.
     */
    private void onClaimSubmitted(com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest.Response response) {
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

}
