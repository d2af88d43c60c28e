package com.elrifen.b_adapter.presenter.hmr

import app.repository.CurrentClaimRepository
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.HmrClaimEntity
import javax.inject.Inject

/**
 * Drives the hold-my-receipt receipt screen: each receipt source first shows its instructions
 * dialog; closing it opens the source; a saved file is held in the screen state and previewed.
 * Going on to the preview makes the held receipts the current claim (a hold-my-receipt claim of
 * the signed-in user), which the preview screen holds on the server.
 */
class HmrSignaturePresenterImpl @Inject constructor(
        private val currentClaimRepository: CurrentClaimRepository,
        private val userProfileRepository: UserProfileRepository) : HmrSignaturePresenter {
    private var view: HmrSignatureView? = null

    override fun attachView(view: HmrSignatureView) {
        this.view = view
    }

    override fun onReceiptsClicked() {
        if (view?.getState()?.canProceed() == true) {
            holdReceipts()
            view?.openPreviewScreen()
        }
    }

    override fun onNextClicked() {
        if (view?.getState()?.canProceed() == true) {
            holdReceipts()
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

    private fun holdReceipts() {
        val claim = HmrClaimEntity()
        claim.userName = userProfileRepository.get().username
        claim.options.files.addAll(view?.getState()?.receipts.orEmpty())
        currentClaimRepository.setClaim(claim)
    }

    private fun onReceiptSaved(path: String?) {
        if (path == null) {
            view?.showSdCardUnavailable()
            return
        }
        view?.getState()?.receipts?.add(path)
        view?.loadReceipts()
    }
}
