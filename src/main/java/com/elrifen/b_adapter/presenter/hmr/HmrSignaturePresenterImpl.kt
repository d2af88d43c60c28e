package com.elrifen.b_adapter.presenter.hmr

import javax.inject.Inject

/**
 * Drives the hold-my-receipt receipt screen: each receipt source first shows its instructions
 * dialog; closing it opens the source; a saved file is held in the screen state and previewed.
 */
class HmrSignaturePresenterImpl @Inject constructor() : HmrSignaturePresenter {
    private var view: HmrSignatureView? = null

    override fun attachView(view: HmrSignatureView) {
        this.view = view
    }

    override fun onReceiptsClicked() {
        if (view?.getState()?.canProceed() == true) {
            view?.openPreviewScreen()
        }
    }

    override fun onNextClicked() {
        if (view?.getState()?.canProceed() == true) {
            view?.goToPreview()
        } else {
            view?.showInvalidReceiptDialog()
        }
    }

    override fun onTakePhotoSelected() {
        if (view?.getState()?.hasMaxReceipts() == true) view?.showMaxReceiptsMessage() else view?.showTakePhotoDialog()
    }

    override fun onUseExistingPhotoSelected() {
        if (view?.getState()?.hasMaxReceipts() == true) view?.showMaxReceiptsMessage() else view?.showUseExistingPhotoDialog()
    }

    override fun onAddPdfSelected() {
        if (view?.getState()?.hasMaxReceipts() == true) view?.showMaxReceiptsMessage() else view?.showAddPdfDialog()
    }

    override fun onTakePhotoDialogDismissed() {
        view?.takePhoto { onReceiptSaved(it) }
    }

    override fun onUseExistingPhotoDialogDismissed() {
        view?.pickPhoto { onReceiptSaved(it) }
    }

    override fun onAddPdfDialogDismissed() {
        view?.pickPdf { onReceiptSaved(it) }
    }

    // The held receipts live in the screen state, so there is nothing to load from elsewhere.
    override fun loadReceipts() {}

    private fun onReceiptSaved(path: String?) {
        if (path == null) {
            view?.showSdCardUnavailable()
            return
        }
        view?.getState()?.receipts?.add(path)
    }
}
