package torsabex

import app.torsabex.TorsaBexState
import mvp.base.PresenterView

/**
 * The claim wizard chooser screen as its presenter drives it (TorsaBexChooserFragment).
 */
interface TorsaBexChooserView : PresenterView {
    override fun getViewState(): TorsaBexState?

    /** BasePresenter's redraw when the view is bound (before the presenter fills the state). */
    override fun onBack() = updateLoadingState()

    // What TorsaBexChooserPresenterImpl calls, joined to the chooser's own members.
    fun render() = renderButtons()
    fun refreshView() = renderButtons()
    fun finishLoading() = updateLoadingState()
    fun onRequestFinished() = updateLoadingState()
    fun showResult() = navigateToEditReceipt()
    fun showBack() = navigateToHome()
    fun showNext() = navigateToReview()
    fun showDialog() = showInfoDialog()
    fun showRequest() = showPendingDialog()
    fun showLink() = openSelectedItem()
    fun showConfirm() = navigateToConfirmation()
    fun showEmpty() = showInfoDialog()
    fun showError() = showErrorDialog()
    fun showPnpChooser() = navigateToClaimList()
    // The participating health plans (the employee's carrier list is on).
    fun showCarrierList() = navigateToParticipatingPlans()
    fun openAutoPay() = navigateToDetails()
    fun openAutoReimbursement() = navigateToHistory()
    fun openUnverifiedPnp() = navigateToClaimList()
    fun showWellnessBenefitChooser() = showSubcategoryDialog()
    fun showWellnessMessage() = showInfoDialog()
    fun showTransitPassReimbursed() = navigateToCommuterCard()
    fun showCardReimbursed() = navigateToCommuterCard()
    fun showHcPmbOptions() = navigateToCategoryPicker()
    fun showPmpAutoPay() = navigateToDetails()
    fun showPmpRecurring() = navigateToDetails()
    fun showProviderSelection() = navigateToCategoryPicker()
    fun showProviderList() = navigateToCategoryPicker()
    fun showCommuterOptions() = showBenefitTypeDialog()
    fun showPayMeOptions() = showSubcategoryDialog()

    fun renderButtons()
    fun updateLoadingState()

    fun openSelectedItem()
    fun showSubcategoryDialog()
    fun showDeleteDialog()
    fun showInfoDialog()
    fun showLeaveDialog()
    fun showCancelDialog()
    fun showDiscardDialog()
    fun showBenefitTypeDialog()
    fun showResetDialog()
    fun showErrorDialog()
    fun showPendingDialog()
    fun showNoNetworkDialog()
    fun showWarningDialog()

    fun navigateToEditReceipt()
    fun navigateToCategoryPicker()
    fun navigateToSummary()
    fun navigateToReview()
    fun navigateToConfirmation()
    fun navigateToHome()
    fun navigateToHistory()
    fun navigateToCommuterCard()
    fun navigateToClaimList()
    fun navigateToDetails()
    fun showHoldMyReceipts()
    fun navigateToParticipatingPlans()
    fun openHelpLink()
    fun openCategoryLink()

    // A health care claim of a client with Claims AI first asks how the claim is entered
    fun showClaimsAiEntry()
}
