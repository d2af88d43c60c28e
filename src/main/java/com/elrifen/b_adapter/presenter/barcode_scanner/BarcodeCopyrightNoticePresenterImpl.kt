package com.elrifen.b_adapter.presenter.barcode_scanner

import barcode.BarcodeCopyrightNoticePresenter
import barcode.BarcodeCopyrightNoticeView
import usecase.BarCodeScannerUseCase
import javax.inject.Inject
import mvp.base.BasePresenter

class BarcodeCopyrightNoticePresenterImpl: BasePresenter(), BarcodeCopyrightNoticePresenter {

    @Inject
    lateinit var barCodeScannerUseCase: BarCodeScannerUseCase

    override fun onCancelClicked() {
        (request as BarcodeCopyrightNoticeView?)?.closeScreen()
    }
    override fun onAcceptClicked() {
        // A null request or a null model falls through to the else branch and plain proceed().
        if (request != null &&
                (request as BarcodeCopyrightNoticeView).model()?.isDoNotShowAgainChecked() == true){
            // remember the choice before leaving the notice
            barCodeScannerUseCase.acceptCopyRightNotice()

            (request as BarcodeCopyrightNoticeView?)?.proceedAfterSavingChoice()
        } else {
            (request as BarcodeCopyrightNoticeView?)?.proceed()
        }
    }

}
