package barcode

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * Events of the manual barcode entry screen. The screen calls attachView/detachView and
 * onBackClicked/onSubmitClicked; the presenter answers bindRequest, onCancelClicked and
 * onLookUpBarcode.
 */
interface EnterBarcodeManuallyPresenter : BaseView {
    fun bindRequest(request: PresenterView?)

    fun onCancelClicked()

    /** Validates the typed barcode. */
    fun onLookUpBarcode()

    fun attachView(view: EnterBarcodeView) = bindRequest(view)

    fun detachView() = onClose()

    fun onBackClicked() = onCancelClicked()

    fun onSubmitClicked() = onLookUpBarcode()
}
