package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView
import signature.SignatureState

/**
 * The signature screen (AddSignatureFragment) and its presenter (AddSignaturePresenterImpl): what
 * each side calls on the other.
 */
interface AddSignaturePresenter : BaseView {
    fun attachView(view: AddSignatureView) = showResult(view)
    fun detachView() = onClose()

    fun onConfirmSignature()
    fun onSignatureSaved()
    fun onClearPressed()
    fun onCancelSignature()

    // What the screen calls, joined to the handlers above.
    /** The save button (the pad's image taken first). */
    fun onSaveClicked() = onConfirmSignature()
    /** The clear and redraw buttons both empty the pad. */
    fun onClearClicked() = onClearPressed()
    fun onRedrawClicked() = onClearPressed()
    /** A swipe to the right leaves the screen without a signature. */
    fun onSwipedRight() = onCancelSignature()
}

interface AddSignatureView : PresenterView {
    val signatureState: SignatureState?
    val isLoginRequired: Boolean

    fun onSignatureChanged()
    fun resetSignature()
    fun showLoading()
    fun onDismissLoading()
    fun showConfirmDialog()
    fun showErrorDialog()

    // What the presenter calls, joined to the screen's members.
    fun refreshSignature() = onSignatureChanged()
    fun showConfirmError() = showErrorDialog()
    fun showNotSigned() = showConfirmDialog()
    fun clearSignatureSelection() = resetSignature()
    /** Saved: on to the item's details (the signature stands for the receipt); left: back one screen. */
    fun dismiss() = showLoading()
    /** Kept: back to the flow's start. */
    fun finish() = onDismissLoading()

    /** BasePresenter's redraw once bound. */
    override fun onBack() = onSignatureChanged()
}
