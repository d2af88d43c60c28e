/*
 * Presents the last barcode validation outcome and routes the result screen's buttons. Binding a
 * view through bindRequest or showResult stores it in the base class. It then reads the use case's
 * last validation result and maps its status into the view-layer BarcodeStatus. Scan again and
 * cancel both check remaining attempts first, so with none left the view shows the no-attempts
 * message instead.
 */
package com.elrifen.b_adapter.presenter.barcode_scanner

import barcode.BarcodeScanResult
import barcode.BarcodeScanResultsPresenter
import barcode.BarcodeScanResultsView
import barcode.BarcodeStatus
import com.elrifen.d_entity.bean.BarcodeValidationEntity
import com.elrifen.d_entity.bean.BarcodeValidationStatus
import usecase.BarCodeScannerUseCase
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView

class BarcodeScanResultsPresenterImpl :
        BasePresenter(), BarcodeScanResultsPresenter {
    @Inject
    lateinit var barcodeScannerUseCase: BarCodeScannerUseCase

    private fun toBarcodeStatus(result : BarcodeValidationEntity?) : BarcodeStatus {

            // A null result or a null status returns BARCODE_SERVICE_UNAVAILABLE straight from the
            // function through the elvis return; otherwise each validation status maps to the view
            // status of the same name.
            return when (result
                    ?.barcodeValidationStatus
                    ?: return BarcodeStatus.BARCODE_SERVICE_UNAVAILABLE) {
                BarcodeValidationStatus.BARCODE_VALID -> BarcodeStatus.BARCODE_VALID
                BarcodeValidationStatus.BARCODE_INVALID ->  BarcodeStatus.BARCODE_INVALID
                BarcodeValidationStatus.BARCODE_NOT_FOUND -> BarcodeStatus.BARCODE_NOT_FOUND
                BarcodeValidationStatus.BARCODE_MAY_BE_VALID -> BarcodeStatus.BARCODE_MAY_BE_VALID
                BarcodeValidationStatus.BARCODE_SERVICE_UNAVAILABLE -> BarcodeStatus.BARCODE_SERVICE_UNAVAILABLE
            }
    }

    override fun onCloseClicked() {
        (request as BarcodeScanResultsView?)?.closeResults()
    }

    override fun onScanAgainClicked() {
        // Only a strictly positive count reopens the scanner; zero or a negative value shows the
        // no-attempts message.
        if (barcodeScannerUseCase.getRemainingAttempts() > 0) {
            (request as BarcodeScanResultsView?)?.openScanner()
        } else {
            (request as BarcodeScanResultsView?)?.showNoAttemptsLeft()
        }
    }
    override fun onMoreInfoClicked() {
        (request as BarcodeScanResultsView?)?.model()?.setHelpInfo(barcodeScannerUseCase.getHelpInfo())
        (request as BarcodeScanResultsView?)?.showMoreInfo()
    }
    override fun onCancelClicked() {
        if (barcodeScannerUseCase.getRemainingAttempts() > 0) {
            (request as BarcodeScanResultsView?)?.closeScreen()
        } else {
            (request as BarcodeScanResultsView?)?.showNoAttemptsLeft()
        }
    }

    override fun bindRequest(request: PresenterView?) {
        updateView(request as BarcodeScanResultsView)

    }

    override fun showResult(vm: Any?) {
        updateView(vm as BarcodeScanResultsView)
    }

    fun updateView(view: BarcodeScanResultsView) {
        // The view is stored first, so later click handlers casting request reach this same view.
        super.bindRequest(view)

        val result = barcodeScannerUseCase.getLastValidationResult()

        view?.model()?.setResult(
                BarcodeScanResult(toBarcodeStatus(result), result?.barcode, result?.resultTitle)
        )

    }

}
