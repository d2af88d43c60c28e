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
}
