package barcode

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * Events of the scan-info screen (remaining scans before the scanner opens). The screen calls
 * attachView/detachView and its back, primary and secondary buttons; the presenter answers
 * bindRequest and continue, help and cancel.
 */
interface BarcodeScannerInfoPresenter : BaseView {
    fun bindRequest(request: PresenterView?)

    fun onContinueClicked()

    fun onHelpClicked()

    fun onCancelClicked()

    fun attachView(view: BarcodeScannerInfoView) = bindRequest(view)

    fun detachView() = onClose()

    fun onBackClicked() = onCancelClicked()

    fun onPrimaryButtonClicked() = onContinueClicked()

    /** The secondary button (the only one left when no scans remain) opens the help link. */
    fun onSecondaryButtonClicked() = onHelpClicked()
}
