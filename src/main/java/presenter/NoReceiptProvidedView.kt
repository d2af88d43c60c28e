package presenter

import mvp.base.PresenterView

/**
 * The no-receipt dialog (NoReceiptProvidedDialogFragment), with the names its presenter
 * (NoReceiptProvidedPresenterImpl) calls joined to the dialog's members.
 */
interface NoReceiptProvidedView : PresenterView {
    override fun getViewState(): KeyParameters?

    fun hideWarning()
    fun navigateBackWithResult()
    fun showDialog()
    fun closeDialog()
    fun showWarning()
    fun uploadScreenshot()

    /** The user's statement: the switch's state, the row's image and an error from saving it. */
    val proof: KeyParameters? get() = getViewState()
    /** Checked: the warning goes. */
    fun finishSubmit() = hideWarning()
    fun clearProof() = closeDialog()
    /** Sent on: the summary reads the result and submits. */
    fun showSubmitted() = navigateBackWithResult()
    /** Checked and confirmed: the row is drawn and saved. */
    fun showConfirmPrompt() = uploadScreenshot()
    fun showProofSaved() = navigateBackWithResult()
    /** Saving failed: its error is shown. */
    fun hideProgress() = showDialog()

    override fun onBack() {}
}
