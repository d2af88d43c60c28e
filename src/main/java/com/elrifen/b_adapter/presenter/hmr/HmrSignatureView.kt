package com.elrifen.b_adapter.presenter.hmr

/**
 * The hold-my-receipt receipt screen as its presenter drives it (HmrGetSignatureOrReceiptFragment).
 * takePhoto/pickPhoto/pickPdf come from ReceiptBaseFragment: they hand back the saved file's path,
 * or null when it could not be saved.
 */
interface HmrSignatureView {
    fun getState(): HmrReceiptState?
    fun loadReceipts()
    fun openPreviewScreen()
    fun goToPreview()
    fun showSdCardUnavailable()
    fun showTakePhotoDialog()
    fun showUseExistingPhotoDialog()
    fun showInvalidReceiptDialog()
    fun showAddPdfDialog()
    fun showMaxReceiptsMessage()
    fun takePhoto(onSaved: (String?) -> Unit)
    fun pickPhoto(onSaved: (String?) -> Unit)
    fun pickPdf(onSaved: (String?) -> Unit)
}
