package submit

import app.submit.model.SubmitFlowState
import mvp.base.PresenterView

/**
 * The submit flow's summary screen (SummaryFragment) as its presenter drives it: the dialogs,
 * hints and destinations it shows from its SubmitFlowState.
 */
interface SummaryView : PresenterView {
    override fun getViewState(): SubmitFlowState?

    /** Redraws the screen from its state: the action button follows the agreed flag. */
    override fun onBack() = updateSubmitButton()

    fun showWarning()
    fun showMessageDialog()
    fun setSurveyRating(surveyRating: Int)
    fun navigateToSubmitSuccess()
    fun navigateToHome()
    fun navigateToEdit()
    fun showDiscardDialog()
    fun showSaveConfirm()
    fun showLeaveConfirm()
    fun navigateToClaims()
    fun showBannerMessage()
    fun navigateToPayment()
    fun refreshSummary()
    fun showOkDialog()
    fun refreshSummaryView()
    fun submitSummary()
    fun navigateToReceipt()
    fun updateLoading()
    fun showError()
    fun showReceiptHint()
    fun showPhotoHint()
    fun showAddressHint()
    fun goBack()
    fun navigateToSettings()
    fun bindSummaryViewCallback()
    fun navigateToCheckout()
    fun showConfirmCancel()
    fun showRetryPrompt()
    fun showSendFeedback()
    fun hideFeedback()
    fun showToast()
    fun dismissDialog()
    fun updateSubmitButton()
}
