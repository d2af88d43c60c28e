/*
 * Drives the scanner info screen. Binding a view stores it, loads the remaining scan count into
 * the model and then picks one of three display states. Continue, help and cancel forward to the
 * view, with help first putting the use case's URL into the model.
 */
package com.elrifen.b_adapter.presenter.barcode_scanner

import barcode.BarcodeScannerInfoPresenter
import barcode.BarcodeScannerInfoView
import usecase.BarCodeScannerUseCase
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView

class BarcodeScannerInfoPresenterImpl : BasePresenter(),  BarcodeScannerInfoPresenter{
    @Inject
    lateinit var barcodeScannerUseCase: BarCodeScannerUseCase

    override fun onContinueClicked() {
        (request as BarcodeScannerInfoView?)?.continueToScanner()
    }
    override fun onHelpClicked() {
        (request as BarcodeScannerInfoView?)?.model()?.setHelpInfo(barcodeScannerUseCase.getQmeUrl())
        (request as BarcodeScannerInfoView?)?.showHelp()
    }
    override fun onCancelClicked() {
        (request as BarcodeScannerInfoView?)?.closeScreen()
    }

    override fun bindRequest(request: PresenterView?) {
        updateView(request as BarcodeScannerInfoView)
    }

    override fun showResult(vm: Any?) {
        updateView(vm as BarcodeScannerInfoView)
    }

    fun updateView(view: BarcodeScannerInfoView) {
        super.bindRequest(view)
         view.model()?.let {
             it.setRemainingAttempts(barcodeScannerUseCase.getScansRemaining())
             // Exactly zero shows the lockout with the monthly maximum. A count up to and
             // including the free scan count, such as 2 left with a free count of 3, shows few
             // attempts. Anything above shows attempts available.
             if (it.getRemainingAttempts() == 0) {
                 view.model()?.setLockoutInfo(barcodeScannerUseCase.getMaxScansPerMonth())
                 view.showNoAttemptsLeft()
             } else if (it.getRemainingAttempts() <= barcodeScannerUseCase.getFreeScanCount()){
                 view.showFewAttemptsLeft()
             } else {
                 view.showAttemptsAvailable()
             }
         }
    }

}
