package barcode

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * Events of the camera scanner screen. The screen calls attachView/detachView and its back,
 * cancel, manual entry and permission events; the presenter answers bindRequest and the scan,
 * manual entry, help and cancel events.
 */
interface BarcodeScannerPresenter : BaseView {
    fun onScanInfoClicked()

    fun onEnterManuallyClicked()

    fun onHelpClicked()

    /** Validates the code the camera found (the screen's model holds it). */
    fun onBarcodeScanned()

    fun onCancelClicked()

    fun attachView(view: ScannerView) = showResult(view)

    fun detachView() = onClose()

    fun onBackClick() = onCancelClicked()

    fun onCancelClick() = onCancelClicked()

    fun onManualEntryClick() = onEnterManuallyClicked()

    /** Without the camera the code can still be typed in. */
    fun onCameraPermissionDenied() = onEnterManuallyClicked()
}
