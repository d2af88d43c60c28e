package torsabex

import app.torsabex.TorsaBexState
import mvp.base.PresenterView

/**
 * The claim wizard chooser screen as its presenter drives it (TorsaBexChooserFragment).
 */
interface TorsaBexChooserView : PresenterView {
    override fun getViewState(): TorsaBexState?

    /** The presenter's redraw: the chooser redraws its buttons. */
    override fun onBack() = renderButtons()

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
    fun openHelpLink()
    fun openCategoryLink()
}
