package app.submit.model

import mvp.base.BaseView
import presenter.NoReceiptProvidedView

/**
 * The no-receipt dialog's presenter (NoReceiptProvidedPresenterImpl), with the names the dialog
 * (NoReceiptProvidedDialogFragment) calls joined to its handlers.
 */
interface NoReceiptProvidedPresenter : BaseView {
    fun attachView(view: NoReceiptProvidedView) = showResult(view)
    fun detachView() = onClose()

    fun onProofValidated()
    fun onProofCleared()
    fun onSubmitClicked()
    fun onScreenshotOfProofTaken()

    /** The row's text: the claim goes on without a receipt. */
    fun firstOptionClicked() = onSubmitClicked()
    /** The title: the dialog is left. */
    fun secondOptionClicked() = onProofCleared()
    /** The switch: a checked row is the user's statement. */
    fun optionCheckChanged() = onProofValidated()
    /** The checked row, drawn as an image, is kept on the claim. */
    fun onScreenshotUploaded() = onScreenshotOfProofTaken()
}
