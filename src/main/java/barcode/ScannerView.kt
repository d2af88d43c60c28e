package barcode

import mvp.base.PresenterView
import scan.ScanData

/** The camera scanner screen as its presenter drives it. */
interface ScannerView : PresenterView {
    override fun getViewState(): ScanData?

    fun hideLoading()

    /** Shows the answer for the scanned code. */
    fun showScanResult()

    /** Leaves the camera for the manual entry screen. */
    fun showScanError()

    /** Goes back to the scan info screen. */
    fun showRetry()

    /** Shows the model's error and scans again. */
    fun showDialog()

    fun onCameraReleased()

    fun model(): ScanData? = viewState

    fun showScanInfo() = showRetry()

    fun showEnterManually() = showScanError()

    fun showHelp() = showScanInfo()

    fun showValidationSuccess() = showScanResult()

    fun showValidationError() = showDialog()

    fun closeScreen() = onCameraReleased()

    override fun onBack() = hideLoading()
}
