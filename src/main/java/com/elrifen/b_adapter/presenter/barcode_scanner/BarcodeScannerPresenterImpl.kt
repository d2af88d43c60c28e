/*
 * Handles the live scanner screen. Info, manual entry and help forward to the bound ScannerView,
 * and a scanned barcode is sent to the use case for validation. The returned source is subscribed
 * here and its disposable registered through addDisposable.
 */
package com.elrifen.b_adapter.presenter.barcode_scanner

import barcode.BarcodeScannerPresenter
import barcode.ScannerView
import usecase.BarCodeScannerUseCase
import javax.inject.Inject
import javax.inject.Named
import errors.ErrorTranslator
import result.ApiError
import mvp.base.BasePresenter

class BarcodeScannerPresenterImpl @Inject constructor(): BasePresenter(), BarcodeScannerPresenter {
    @Inject
    lateinit var barCodeScannerUseCase: BarCodeScannerUseCase

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    override fun onScanInfoClicked() {
        (request as ScannerView?)?.showScanInfo()
    }

    override fun onEnterManuallyClicked() {
        (request as ScannerView?)?.showEnterManually()
    }

    override fun onHelpClicked() {
        (request as ScannerView?)?.model()?.setHelpInfo(barCodeScannerUseCase.getQmeUrl())
        (request as ScannerView?)?.showHelp()
    }

    override fun onBarcodeScanned() {
        //validate Barcode
        (request as ScannerView?)?.let {  view ->
            view.model()?.let {  scanData ->
                barCodeScannerUseCase.validateBarcode(barcode = scanData.getBarcode()).apply {
                    // No observeOn is applied, so the success callback runs on whatever scheduler
                    // validateBarcode emits on. The request is re-read inside the callback rather
                    // than reusing the captured view.
                    addDisposable ( this
                            .doOnSuccess {
                                result ->
                                if (result.isSuccessful())
                                    (request as ScannerView?)?.showValidationSuccess()
                                else {
                                    // A failed result's error is cast to ApiError and translated
                                    // into a message on the scan data, and then the view shows it.
                                    scanData.setError(errorTranslator.translate(result.getError() as ApiError) )
                                    (request as ScannerView?)?.showValidationError()
                                }
                            }
                            .subscribe()
                    )
                }

            }
        }
    }

    override fun onCancelClicked() {
        (request as ScannerView?)?.closeScreen()
    }

}
