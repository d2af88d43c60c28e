/*
 * Handles manual barcode entry. Binding a view stores it and fills the model with the last
 * looked-up barcode, the remaining scans and the allowed minimum and maximum lengths. A lookup
 * first checks the entered text's length through the use case, and only a passing barcode is
 * validated. During validation the model's validating flag is set on subscribe and the outcome is
 * written to the model on the main scheduler. The flag is cleared in doFinally after success,
 * error or disposal.
 */
package com.elrifen.b_adapter.presenter.barcode_scanner

import android.annotation.SuppressLint
import barcode.EnterBarcodeManuallyPresenter
import barcode.EnterBarcodeView
import usecase.BarCodeScannerUseCase
import receipt.ReceiptOptions
import javax.inject.Inject
import javax.inject.Named
import errors.ErrorTranslator
import result.ApiError
import com.elrifen.d_entity.bean.BarcodeValidationEntity
import mvp.base.BasePresenter
import mvp.base.PresenterView

class EnterBarcodeManuallyPresenterImpl: BasePresenter(), EnterBarcodeManuallyPresenter
{
    @Inject
    lateinit var barcodeScannerUseCase: BarCodeScannerUseCase

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    override fun onCancelClicked() {
        (request as EnterBarcodeView?)?.closeScreen()
    }

    @SuppressLint("CheckResult")
    override fun onLookUpBarcode() {

        //only a barcode in a valid format is sent for validation
        barcodeScannerUseCase.let { useCase ->
            val barcode = (request as EnterBarcodeView?)?.model()?.getBarcode()?:""
            // A missing view or model yields an empty string, which goes through the same length
            // check as any other input.
            if (useCase.isValidLength(barcode=barcode))
                useCase.validateBarcode(barcode = barcode).apply {
                    // doOnSubscribe sits before observeOn, so the first validating-state update
                    // runs on the subscribing thread, while success handling runs on
                    // ReceiptOptions.mainScheduler().
                    val observable = this
                         .doOnSubscribe {
                             //update view to show validating
                             (request as EnterBarcodeView?)?.model()?.setValidating(true)
                             (request as EnterBarcodeView?)?.updateValidatingState()
                         }
                         .observeOn(ReceiptOptions.mainScheduler())
                         .doOnSuccess {
                             result ->
                             run {
                                 // On success the data is cast to a nullable
                                 // BarcodeValidationEntity and stored; on failure the error is
                                 // cast to ApiError and translated into a message.
                                 if (result.isSuccessful()) {
                                     (request as EnterBarcodeView?)?.model()?.setValidation(result.getData() as BarcodeValidationEntity?)
                                     (request as EnterBarcodeView?)?.showValidationSuccess()
                                 }
                                 else {
                                     (request as EnterBarcodeView?)?.model()
                                                                  ?.setError(errorTranslator.translate(result.getError() as ApiError))
                                     (request as EnterBarcodeView?)?.showValidationError()
                                 }
                             }
                         }
                         .doFinally {
                             //validation finished, clear the validating state
                             (request as EnterBarcodeView?)?.model()?.setValidating(false)
                             (request as EnterBarcodeView?)?.updateValidatingState()
                         }
                         .subscribe()
                    // addDisposable hands the subscription to BasePresenter.
                    addDisposable(observable)
                }
            else {
                //show message
                (request as EnterBarcodeView?)?.showInvalidBarcodeFormat()
            }
        }
    }

    override fun bindRequest(request: PresenterView?) {
        updateView(request as EnterBarcodeView)
    }

    override fun showResult(vm: Any?) {
        updateView(vm as EnterBarcodeView)
    }

    fun updateView(view: EnterBarcodeView) {
        super.bindRequest(view)
        // The last barcode comes from the use case's stored service response, so it is null when
        // no response is held.
        view?.model()?.setLastBarcode(barcodeScannerUseCase.getServiceResponse()?.barcode)

        view?.model()?.setAttemptsInfo(barcodeScannerUseCase.getScansRemaining())
        view?.model()?.setLengths(barcodeScannerUseCase.getMinBarcodeLength(), barcodeScannerUseCase.getMaxBarcodeLength())
    }

}
