package com.elrifen.ezreceipts.ui.activity;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;
import com.elrifen.ezreceipts.bean.xml.userall.Care;
import com.elrifen.ezreceipts.bean.xml.userall.SpendingAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * A step of the legacy claim wizard in the form the provider steps were written against: a
 * WizardStepActivity (session claim, header, step navigation) whose header buttons call hooks of
 * their own: the left button onBackRequested, the right (next) button onNextPressed, the bottom
 * right (help) button onInstructionsRequested. The step's content view is set by
 * setupContentView (or inflateLayout); onCreateContent runs once the header is in place.
 */
public abstract class BaseWizardActivity extends WizardStepActivity implements Animation.AnimationListener {

    /** The views whose accessibility state the step keeps (addTrackedViews fills it). */
    protected final List<View> trackedViews = new ArrayList<>();

    @Override
    protected void setPreviewLayout() {
        setupContentView();
    }

    /**
     * Sets the step's content view.
     */
    protected void setupContentView() {
        onCreateLayout();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        restoreSearchText(savedInstanceState);
    }

    /**
     * Reads a step's search text back from the saved state (null on a first start).
     */
    protected void restoreSearchText(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        header.getRightTv().setOnClickListener(v -> onNextPressed());
        if (!isHeaderEnabled()) {
            header.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewsReady) {
            refreshProviders();
            trackedViews.clear();
            addTrackedViews();
            List<View> listViews = new ArrayList<>();
            addListViews(listViews);
            for (View view : listViews) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    /**
     * Shows the providers the step offers.
     */
    protected void refreshProviders() {
    }

    /**
     * The step's lists that screen readers go through.
     */
    protected void addListViews(List<View> list) {
    }

    /**
     * Fills trackedViews with the step's views whose accessibility state is kept.
     */
    protected void addTrackedViews() {
        addAccessibilityViews();
    }

    /**
     * Whether the step shows its header (defaultHeaderEnabled unless the step decides).
     */
    protected boolean isHeaderEnabled() {
        return defaultHeaderEnabled();
    }

    /**
     * Wizard steps show their header.
     */
    protected boolean defaultHeaderEnabled() {
        return true;
    }

    @Override
    protected void onNavigateBack() {
        onBackRequested();
    }

    /**
     * Called when the user asks to leave the step backwards; the step then goes back.
     */
    protected void onBackRequested() {
    }

    /**
     * Called when the user taps the header's next button; the step then moves on.
     */
    protected void onNextPressed() {
        onContinueClicked();
    }

    @Override
    protected void onApply() {
        onInstructionsRequested();
    }

    /**
     * Called when the user taps the header's help button; the step then shows its instructions.
     */
    protected void onInstructionsRequested() {
    }

    /**
     * Shows the step's instructions (its header explanation), as asked by the user or, with
     * autoShown, on the step's own account.
     */
    protected void showInstructions(boolean autoShown) {
        String subtitle = getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            showInfoDialog(getTitleText(), subtitle, -1);
        }
    }

    /**
     * An alert with the title and message (no extra button).
     */
    protected AlertDialog showAlertDialog(String title, String message, int requestCode) {
        return showAlertDialog(title, message, requestCode, null);
    }

    /**
     * The device is offline: the step shows it (showConnectionError) instead of the plain
     * no-network dialog.
     */
    @Override
    protected void showNoNetworkDialog(int requestCode) {
        showConnectionError(requestCode);
    }

    /**
     * Shows that the step cannot reach the server (showNoInternetError unless the step names
     * other texts).
     */
    protected void showConnectionError(int requestCode) {
        showNoInternetError(requestCode);
    }

    protected void showNoInternetError(int requestCode) {
        super.showNoNetworkDialog(requestCode);
    }

    /**
     * A choice was made on the step: its header buttons follow.
     */
    protected void onSelectionMade() {
        refreshHeaderButtons();
    }

    /**
     * Enables the header's next button once the step's entry is made (on a provider step: the
     * claim has a provider).
     */
    protected void refreshHeaderButtons() {
        header.getRightTv().setEnabled(isEntryMade());
    }

    private boolean isEntryMade() {
        Claim claim = getSession().getCurrentClaim();
        return !(claim instanceof ProviderBasedClaim) || ((ProviderBasedClaim) claim).getProvider() != null;
    }

    /**
     * A step opened from the review goes back to it once its entry is made.
     */
    protected boolean canReturnToReview() {
        return isEntryMade();
    }

    /**
     * A step opened to change one value goes back to the review once its entry is made.
     */
    protected boolean canContinueToReview() {
        return isEditMode() && isEntryMade();
    }

    /**
     * Leaves the step's entries before going back to the review: the soft keyboard closes.
     */
    protected void prepareForReview() {
        View focused = getCurrentFocus();
        if (focused != null) {
            hideVirtualKeyboard(focused);
        }
    }

    /**
     * Goes back to the review (the screen that opened the step).
     */
    protected void goToReview() {
        navigateBack();
    }

    /**
     * Opens the next step of the wizard.
     */
    protected void openWizardStep(Class<?> step) {
        startWizardStep(step);
    }

    protected void openActivity(Class<?> step) {
        startWizardStep(step);
    }

    /**
     * Opens the given step, the current one staying behind it.
     */
    protected void openScreen(Class<?> step) {
        startWizardStep(step);
    }

    /**
     * A pay-my-provider claim asks which account pays when the user has more than one current
     * health care enrollment to pay from.
     */
    protected boolean isPayFromAccountNeeded() {
        if (getSession().getCurrentClaim().getType() != ClaimType.PMP) {
            return false;
        }
        SpendingAccount account = getSession().getUserProfile().getSpendingAccount();
        Care care = account == null ? null : account.getHealthCare();
        return care != null && care.getCurrentEnrollments(false).size() > 1;
    }

    /**
     * Whether the plan of the claim has instructions of its own for claims (held by the custom
     * instructions store under the claim's benefit type).
     */
    protected boolean hasCustomInstructions() {
        instructions.CustomInstructionsVolatileStorage store = app.di.AppInjector.Companion.getInstance()
                .getInstance(instructions.CustomInstructionsVolatileStorage.class);
        return !TextUtils.isEmpty(store.getCustomInstructions(getSession().getCurrentClaim().getBenefitTypeId()));
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onScreenAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The step's entry animation ended: the step is shown, its instructions may follow.
     */
    protected void onScreenAnimationFinished() {
    }

    /**
     * Moves on once the step's entry is made: back to the screen that opened it when it was
     * opened to change the entry or from the review, else on to the claim item's amount.
     */
    protected void goToNextStep() {
        if (isEditMode() || isReviewMode()) {
            navigateBack();
        } else {
            startWizardStep(WizardEnterAmountActivity.class);
        }
    }

    /**
     * The user is done with the step's entry: the step continues (onContinue).
     */
    protected void completeEntry() {
        onContinue();
    }

    /**
     * Called when the header's left button is tapped, before the step acts on it.
     */
    protected void onLeftButtonClicked() {
    }

    @Override
    protected void onHeaderLeftButtonClick() {
        onLeftButtonClicked();
        super.onHeaderLeftButtonClick();
    }

    // wizard: the date step's hooks (WizardDatePickerActivity)

    /** The views a screen reader goes through on the step (addAccessibilityViews fills it). */
    protected final List<View> accessibilityViews = trackedViews;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        onCreateActivity(savedInstanceState);
        setupHeader(savedInstanceState);
    }

    /**
     * The step is created: its content view and header are in place.
     */
    protected void onCreateActivity(Bundle savedInstanceState) {
        onCreateScreen(savedInstanceState);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        bindViews(savedInstanceState);
    }

    /**
     * Finds the step's views and wires them.
     */
    protected void bindViews(Bundle savedInstanceState) {
    }

    /**
     * Sets up the step's header (buttons, step counter) and the views it depends on.
     */
    protected void setupHeader(Bundle savedInstanceState) {
    }

    /**
     * Sets the step's content view (the name the date step gives setupContentView).
     */
    protected void onCreateLayout() {
        applyLayout();
    }

    /**
     * Sets the step's content view (the name the review gives onCreateLayout).
     */
    protected void applyLayout() {
    }

    @Override
    protected void updateHeaderText() {
        updateTitle();
    }

    /**
     * Shows the step's title and explanation in the header.
     */
    protected void updateTitle() {
    }

    /**
     * Shows the title and explanation (setHeaderText).
     */
    protected void setHeaderTitles(String title, String body, int messageId) {
        setHeaderText(title, body, messageId);
    }

    @Override
    protected void onStepShown() {
        super.onStepShown();
        if (viewsReady) {
            onResumeContent();
        }
    }

    /**
     * Called each time the set-up step comes to the front.
     */
    protected void onResumeContent() {
        onResumeScreen();
    }

    @Override
    protected void collectContentViews(List<View> contentViews) {
        super.collectContentViews(contentViews);
        addFocusableViews(contentViews);
    }

    /**
     * The step's views that take focus, in order.
     */
    protected void addFocusableViews(List<View> focusableViews) {
    }

    /**
     * Fills accessibilityViews.
     */
    protected void addAccessibilityViews() {
    }

    /**
     * Whether the step, reached moving forward, stops the user with a prompt of its own first.
     */
    protected boolean shouldInterceptForward() {
        return false;
    }

    /**
     * The header's next button: the step's entry is taken as it stands and the wizard goes on to
     * the review.
     */
    protected void onContinueClicked() {
    }

    /**
     * Shows the step's instructions on the step's own account.
     */
    protected void showInstructions() {
        showInstructions(true);
    }

    /**
     * The user leaves the wizard: the claim is dropped and the logged-in home comes back.
     */
    protected void cancelWizard() {
        getSession().setCurrentClaim(null);
        getSession().setNavigationDirection(com.elrifen.ezreceipts.bean.Direction.LEFT);
        openLoggedInHost();
        finish();
    }

    /**
     * A dialog of the app's style.
     */
    protected com.elrifen.ezreceipts.ui.common.AppDialog createAppDialog() {
        return new com.elrifen.ezreceipts.ui.common.AppDialog(this);
    }

    /**
     * A yes/no question; the listener gets both buttons. Title and message ids other than -1 are
     * used where title or message is empty.
     */
    protected AlertDialog createConfirmDialog(String title, String message, int titleId, int messageId,
            com.elrifen.ezreceipts.ui.view.listeners.DialogButtonListener listener, String positiveLabel,
            String negativeLabel, boolean cancelable) {
        com.elrifen.ezreceipts.ui.common.AppDialog dialog = createAppDialog();
        dialog.setTitle(TextUtils.isEmpty(title) && titleId != -1 ? getString(titleId) : title);
        dialog.setDialogMessage(TextUtils.isEmpty(message) && messageId != -1 ? getString(messageId) : message);
        dialog.setCancelable(cancelable);
        dialog.setDialogButton(android.content.DialogInterface.BUTTON_POSITIVE, positiveLabel, listener);
        dialog.setDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE, negativeLabel, listener);
        return dialog;
    }

    /**
     * Whether the claim has an item being entered.
     */
    protected boolean hasCurrentClaimItem() {
        return !getSession().getCurrentClaim().getItems().isEmpty();
    }

    /**
     * Starts a new item of the claim.
     */
    protected void addClaimItem() {
        getSession().getCurrentClaim().getItems().addItem(new com.elrifen.ezreceipts.bean.ClaimItem());
    }

    /**
     * Whether the claim's own entries are made: its provider and its service start date.
     */
    protected boolean isClaimReady() {
        Claim claim = getSession().getCurrentClaim();
        return isEntryMade() && (!(claim instanceof com.elrifen.ezreceipts.bean.DateRangeClaim)
                || ((com.elrifen.ezreceipts.bean.DateRangeClaim) claim).getStartDate() != null);
    }

    /**
     * Whether the item being entered has its expense type, patient and amount.
     */
    protected boolean isClaimItemReady() {
        com.elrifen.ezreceipts.bean.ClaimItem item = getCurrentClaimItem();
        return item.getExpenseTypeDefinition() != null && item.getDependent() != null && item.getAmount() > 0;
    }

    /**
     * Whether the item's patient is covered: some current enrollment accepts the relationship.
     */
    protected com.elrifen.ezreceipts.bean.Eligible checkDependentEligibility(String relationshipCode) {
        return getEligibleEnrollments(getCurrentClaimItem(), relationshipCode);
    }

    /**
     * Whether the item's expense type can still be claimed: the item has one.
     */
    protected com.elrifen.ezreceipts.bean.Eligible checkExpenseTypeEligibility(
            com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition expenseType) {
        return () -> expenseType != null;
    }

    /**
     * A step opened to change a value or from the review goes back to it; true when it did.
     */
    protected boolean isNavigationHandled() {
        if (isEditMode() || isReviewMode()) {
            navigateBack();
            return true;
        }
        return false;
    }

    /**
     * The step after the claim's dates: the item's expense type.
     */
    protected Class<?> getNextStepActivity() {
        return WizardSelectExpenseTypeActivity.class;
    }

    /**
     * A commuter claim goes on from its dates to its amount.
     */
    protected void continueCommuterClaim() {
        startWizardStep(com.elrifen.ezreceipts.ui.activity.commuter.CommuterWizardEnterAmountActivity.class);
    }

    /**
     * Whether the date is on or after start and before end.
     */
    protected boolean isInDateRange(com.elrifen.d_entity.bean.WWDate start, com.elrifen.d_entity.bean.WWDate end,
            com.elrifen.d_entity.bean.WWDate date) {
        return date.compareTo(start) >= 0 && date.compareTo(end) < 0;
    }

    /**
     * Whether the claim's start (or end) date can be claimed: FUTURE_DATE for a date after today,
     * NO_PLANS when no unexpired plan of the claim's benefit type covers it, else the plans that
     * cover it.
     */
    protected Object resolveDateStatus(boolean isEndDate) {
        com.elrifen.ezreceipts.bean.DateRangeClaim claim = (com.elrifen.ezreceipts.bean.DateRangeClaim) getSession().getCurrentClaim();
        com.elrifen.d_entity.bean.WWDate date = isEndDate ? claim.getEndDate() : claim.getStartDate();
        if (date.toMillisAssumingLocalTimeZone() > System.currentTimeMillis()) {
            return DateEligibility.FUTURE_DATE;
        }
        List<com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan> plans = new ArrayList<>();
        List<com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan> enrolled = getSession().getEnrolledPlans();
        if (enrolled != null) {
            for (com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan plan : enrolled) {
                if (plan.getBenefitTypeID() == claim.getBenefitTypeId() && !plan.isExpired()
                        && isInDateRange(plan.getCoverageStartDate(), plan.getCoverageEndDate().toNextDay(), date)) {
                    plans.add(plan);
                }
            }
        }
        return plans.isEmpty() ? DateEligibility.NO_PLANS : plans;
    }

    /**
     * The wellness plan of the current (wellness) claim.
     */
    protected com.elrifen.ezreceipts.bean.WellnessBenefit getWellnessPlan() {
        return getCurrentPlan();
    }

    /**
     * Shows the step as the given step of the wellness flow's count.
     */
    protected void setWizardStep(int step) {
        headerLayout.setStepProgress(WELLNESS_STEP_COUNT, step);
    }

    /** The steps of the wellness claim flow (dates, expense type, amount, receipt, summary). */
    private static final int WELLNESS_STEP_COUNT = 5;

    protected boolean isShortFlow() {
        return hasShortenedFlow();
    }

    protected boolean isPmpShortFlow() {
        return hasShortenedPmpFlow();
    }

    protected boolean isCardUseShortFlow() {
        return hasShortenedReceiptFlow();
    }

    // wizard: the review's hooks (WizardHcReviewClaimActivity)

    /**
     * A message with an OK button.
     */
    protected void showMessageDialog(String title, String message, int requestCode) {
        showInfoDialog(title, message, requestCode);
    }

    /**
     * Opens the given screen with the extras, the current one staying behind it.
     */
    protected void openScreenWithExtras(Class<?> screen, Bundle extras) {
        startWizardStepWithExtras(screen, extras);
    }

    /**
     * Opens a step to change its one value (edit mode): the step goes back once it is set.
     */
    protected void startActivityWithFlag(Class<? extends WizardStepActivity> step) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_EDIT_MODE, true);
        openScreenWithExtras(step, extras);
    }

    /**
     * Opens a step with the given extras.
     */
    protected void startStepWithBundle(Class<? extends BaseWizardActivity> step, Bundle extras) {
        openScreenWithExtras(step, extras);
    }

    /**
     * The title of the wizard's header.
     */
    protected String getWizardTitle() {
        return getScreenTitle();
    }

    /**
     * The expense types a Pay Me claim can be made for. The tree keeps none in the session (the
     * legacy Pay Me flow's list is not loaded anywhere), so the list is empty.
     */
    protected List<com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition> getExpenseTypeDefinitions() {
        return new ArrayList<>();
    }

    /**
     * Whether the patient is one of the dependents the user's profile lists.
     */
    protected boolean isExistingDependent(com.elrifen.ezreceipts.bean.xml.userall.Dependent dependent) {
        SpendingAccount account = getSession().getUserProfile().getSpendingAccount();
        if (dependent == null || account == null || account.getDependents() == null) {
            return false;
        }
        for (com.elrifen.ezreceipts.bean.xml.userall.Dependent known : account.getDependents()) {
            if (known.getId() == dependent.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The step choosing one of the user's dependents as the item's patient.
     */
    protected Class<? extends WizardStepActivity> getSelectDependentActivity() {
        return WizardSelectDependentActivity.class;
    }

    /**
     * The step entering a new patient; the tree has no such step.
     */
    protected Class<? extends WizardStepActivity> getEnterDependentActivity() {
        throw new IllegalStateException("the tree has no step entering a new patient");
    }

    /**
     * Whether the user has a health care account.
     */
    protected boolean hasHealthCareAccount() {
        SpendingAccount account = getSession().getUserProfile().getSpendingAccount();
        return account != null && account.getHealthCare() != null;
    }

    protected boolean isPmpClaim() {
        return getSession().getCurrentClaim().getType() == ClaimType.PMP;
    }

    // wizard: the more-information step's hooks (WizardMoreInfoRequiredActivity)

    /**
     * The step is created (onCreateActivity): its content view and header are in place.
     */
    protected void onCreateScreen(Bundle savedInstanceState) {
    }

    /**
     * Called each time the set-up step comes to the front (onResumeContent).
     */
    protected void onResumeScreen() {
    }

    /**
     * The step's header: a back arrow on the left.
     */
    protected void initHeader() {
        header.setLeftButtonMode(com.elrifen.ezreceipts.ui.view.HeaderLinearLayout.BtnMode.ICON);
    }

    @Override
    protected void updateViews() {
        refreshUi();
    }

    /**
     * Shows the claim item's current values in the step's views (updateViews).
     */
    protected void refreshUi() {
    }

    /**
     * The claim item being entered (getCurrentClaimItem).
     */
    protected com.elrifen.ezreceipts.bean.ClaimItem getClaimItem() {
        return getCurrentClaimItem();
    }

    /**
     * The step's entries go into the session's claim as they are made, so nothing more is kept.
     */
    protected void saveState() {
    }

    /**
     * A step opened to change one value goes back once it is set (goToReview).
     */
    protected void finishEditMode() {
        goToReview();
    }

    /**
     * Opens the next step of the wizard (startWizardStep).
     */
    protected void startWizardActivity(Class<?> step) {
        startWizardStep(step);
    }

    /**
     * The text shown above the patient on the more-information step.
     */
    protected int getHeaderTextRes() {
        return com.elrifen.ezreceipts.R.string.age_confirm_tip;
    }

    /**
     * The step's progress while the patient's more information is missing, and otherwise. They go
     * to Activity.setProgress (the window's own progress); the code names no step count for them.
     */
    protected int getMoreInfoProgress() {
        return 0;
    }

    protected int getDefaultProgress() {
        return 0;
    }

    /**
     * Whether the patient lacks a Social Security number or a date of birth on file.
     */
    protected boolean hasMissingInfo(com.elrifen.ezreceipts.bean.xml.userall.Dependent dependent) {
        return !dependent.hasValidSsn() || !dependent.hasValidDob();
    }

    /**
     * The enrollments that may pay the item: those whose plan accepts the patient's relationship.
     */
    private List<com.elrifen.ezreceipts.bean.xml.userall.Enrollment> getItemEnrollments() {
        com.elrifen.ezreceipts.bean.ClaimItem item = getCurrentClaimItem();
        return getEligibleEnrollments(item, item.getDependent().getRelationshipCode()).getEnrollments();
    }

    /**
     * The categories of the plans that may pay the item.
     */
    protected List<String> getConditionCodes() {
        List<String> codes = new ArrayList<>();
        for (com.elrifen.ezreceipts.bean.xml.userall.Enrollment enrollment : getItemEnrollments()) {
            codes.add(enrollment.getPlan().getPlanCategory());
        }
        return codes;
    }

    /**
     * The patient's date of birth and Social Security number are asked for (not optional) when an
     * integrated HRA plan that may pay the item requires them for claims.
     */
    protected boolean isInfoRequired() {
        for (com.elrifen.ezreceipts.bean.xml.userall.Enrollment enrollment : getItemEnrollments()) {
            if (enrollment.getPlan().isIHra() && enrollment.getPlan().isDobAndSsnRequiredForClaim()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The enrollments that pay the item once the more-information answers are in: none until the
     * certification is answered; an integrated HRA plan only when certified and, where the
     * patient's information is required, with a date of birth and a Social Security number
     * (entered twice, on file, or said not to be issued); none when certified and no HRA plan stays.
     */
    protected com.elrifen.ezreceipts.bean.EnrollmentsEligible getEligibility() {
        com.elrifen.ezreceipts.bean.EnrollmentsEligible result = new com.elrifen.ezreceipts.bean.EnrollmentsEligible();
        Boolean certified = getCurrentClaimItem().isIHraCertifiedClaim();
        if (certified == null) {
            return result;
        }
        com.elrifen.ezreceipts.bean.xml.userall.Dependent dependent = getCurrentClaimItem().getDependent();
        boolean infoGiven = (dependent.hasValidDob() || dependent.getDob() != null)
                && (dependent.isPPTSaySSNWasNotIssued() || dependent.hasValidSsn()
                || (!dependent.getSsn().isEmpty() && !dependent.getConfirmSsn().isEmpty()));
        boolean hraKept = false;
        for (com.elrifen.ezreceipts.bean.xml.userall.Enrollment enrollment : getItemEnrollments()) {
            if (!enrollment.getPlan().isIHra()) {
                result.addEnrollment(enrollment);
            } else if (certified && (!isInfoRequired() || infoGiven)) {
                result.addEnrollment(enrollment);
                hraKept = true;
            }
        }
        return certified && !hraKept ? new com.elrifen.ezreceipts.bean.EnrollmentsEligible() : result;
    }
}
