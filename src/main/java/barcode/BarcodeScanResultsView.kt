package barcode

import mvp.base.BaseState
import mvp.base.PresenterView

/** A barcode's validation result shown to the user, as BarcodeScanResultsPresenterImpl drives it. */
interface BarcodeScanResultsView : PresenterView {
    fun model(): Model?

    fun closeResults()

    fun openScanner()

    fun showNoAttemptsLeft()

    fun showMoreInfo()

    fun closeScreen()

    /** The result shown and the help link its "more info" opens. */
    class Model : BaseState() {
        private var shown: BarcodeScanResult? = null
        private var help: String? = null

        fun setResult(result: BarcodeScanResult) {
            shown = result
        }

        fun setHelpInfo(helpInfo: String) {
            help = helpInfo
        }

        fun getResult(): BarcodeScanResult? = shown

        fun getHelpInfo(): String? = help
    }
}

/** What the results screen calls on its presenter. */
interface BarcodeScanResultsPresenter : mvp.base.BaseView {
    fun onCloseClicked()

    fun onScanAgainClicked()

    fun onMoreInfoClicked()

    fun onCancelClicked()
}

/** A validated barcode: its status, the code and the product's title. */
class BarcodeScanResult(val status: BarcodeStatus, val barcode: String?, val title: String?)

enum class BarcodeStatus { BARCODE_VALID, BARCODE_INVALID, BARCODE_NOT_FOUND, BARCODE_MAY_BE_VALID, BARCODE_SERVICE_UNAVAILABLE }
