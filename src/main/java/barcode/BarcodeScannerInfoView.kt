package barcode

import barcodeinfo.CommuterRepository
import mvp.base.PresenterView

/** The scan-info screen as its presenter drives it. */
interface BarcodeScannerInfoView : PresenterView {
    fun getState(): CommuterRepository?

    /** Goes on to the scanner. */
    fun showMessage()

    fun navigateHome2()

    /** Shows that no scans are left this month. */
    fun bindDetails()

    /** Shows the remaining scans. */
    fun bindCountView()

    fun refreshCountLabel()

    /** Opens the model's help link. */
    fun onCountChanged()

    override fun getViewState(): CommuterRepository?

    override fun onBack() = refreshCountLabel()

    fun model(): CommuterRepository? = getState()

    fun continueToScanner() = showMessage()

    fun showHelp() = onCountChanged()

    fun closeScreen() = navigateHome2()

    fun showNoAttemptsLeft() = bindDetails()

    fun showFewAttemptsLeft() = bindCountView()

    fun showAttemptsAvailable() = bindCountView()
}
