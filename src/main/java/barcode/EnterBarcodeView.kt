package barcode

import mvp.base.PresenterView

/** The manual barcode entry screen as its presenter drives it. */
interface EnterBarcodeView : PresenterView {
    override fun getViewState(): BarcodeModel?

    fun closeScreen()

    fun showErrorDialog()

    fun showLengthWarning()

    fun updateLoadingState()

    /** Shows the validation answer kept by the use case. */
    fun showValidationSuccess()

    fun model(): BarcodeModel? = viewState

    fun showValidationError() = showErrorDialog()

    fun showInvalidBarcodeFormat() = showLengthWarning()

    fun updateValidatingState() = updateLoadingState()

    override fun onBack() = updateLoadingState()
}
