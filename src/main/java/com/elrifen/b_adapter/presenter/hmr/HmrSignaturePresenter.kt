package com.elrifen.b_adapter.presenter.hmr

/**
 * What the hold-my-receipt receipt screen calls on its presenter (HmrGetSignatureOrReceiptFragment).
 */
interface HmrSignaturePresenter {
    fun attachView(view: HmrSignatureView)
    fun onReceiptsClicked()
    fun onNextClicked()
    fun onTakePhotoSelected()
    fun onUseExistingPhotoSelected()
    fun onAddPdfSelected()
    fun onTakePhotoDialogDismissed()
    fun onUseExistingPhotoDialogDismissed()
    fun onAddPdfDialogDismissed()
    fun loadReceipts()
}
