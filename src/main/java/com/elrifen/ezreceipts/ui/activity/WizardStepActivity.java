package com.elrifen.ezreceipts.ui.activity;

import android.content.Intent;
import android.os.Bundle;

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

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * One step of the legacy claim wizard. Every step works on the session's current claim
 * (Session.getCurrentClaim). The content layout is set by inflateLayout, onCreateContent sets up
 * the views once the header is in place, and the header's bottom right button continues
 * (onContinue). A step opened to edit a value, or from the review screen, goes back to the screen
 * that opened it instead of forward.
 */
public abstract class WizardStepActivity extends BaseHeaderActivity {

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
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        header = headerLayout;
        onCreateContent(savedInstanceState);
    }

    /**
     * Sets up the step's views; the header (headerLayout, also header) is in place.
     */
    protected void onCreateContent(Bundle savedInstanceState) {
        initContent(savedInstanceState);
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
}
