package app.submit.model

/** The fragment flow's receipts preview: what its screen calls on its presenter (EnterReceiptsPreviewPresenterImpl). */
interface EnterReceiptsPreviewPresenter : ReceiptsPresenter {
    fun onRetryClicked()
    fun onSaveClicked()
    fun onConfirmSubmit()
    fun onEditClicked()
    fun onCancelClicked()
    fun onSubmitAllowed()
    fun onValidationReset()
    fun onNextClicked()
    fun onTotalsUpdated()
    fun onViewResumed()
    fun onPause()
    fun onFirstShow()

    /** A photo loaded into the preview's strip (PhotoLoadListener): the receipts and totals are redrawn. */
    fun onPhotoAdded() = onTotalsUpdated()
}
