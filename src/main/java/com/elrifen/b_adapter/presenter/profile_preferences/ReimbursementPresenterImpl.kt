package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.ReimbursementPresenter
import app.ui.contracts.ReimbursementView
import app.ui.contracts.TitledMessage
import callbacks.ResultConsumer
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import receipt.ReceiptOptions
import usecases.ReimbursementUseCase

/**
 * Implementation of [ReimbursementPresenter].
 */
class ReimbursementPresenterImpl : BasePresenter(), ReimbursementPresenter {

    @Inject lateinit var reimbursementUseCase: ReimbursementUseCase

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    // The attached view, typed for this presenter.
    private val currentView: ReimbursementView?
        get() = viewOrNull as ReimbursementView?

    override fun bindRequest(view: PresenterView) {
        attachView(view as ReimbursementView)
    }

    override fun showResult(view: Any) {
        attachView(view as ReimbursementView)
    }

    /**
     * Attaches the view and copies the pending and required flags. It then fills the view state
     * and marks the use case clean before refreshing the controls.
     */
    fun attachView(view: ReimbursementView) {
        // This runs first because the steps below write through currentView, which reads
        // viewOrNull rather than the view parameter.
        super.bindRequest(view)
        view.state?.isPending = reimbursementUseCase.isPending
        view.state?.isRequired = reimbursementUseCase.isRequired

        // Fill the view from the use case, mark the data clean and refresh the controls.
        bindViewData()
        reimbursementUseCase.markClean()
        updateControls()
    }

    private fun bindViewData() {
        // Throws NullPointerException if the result has no data or no headers. Each header is
        // appended to items as one TitledMessage.
        with(reimbursementUseCase.result.data?.headers!!) {
            forEach { header ->
                currentView?.state?.items?.add(TitledMessage(header.title, header.message))
            }
        }

        with(reimbursementUseCase) {
            currentView?.state?.isChecked = isShowBankAccount
            currentView?.state?.isActive = isEditBankAccount
            currentView?.state?.isEditable = isEditable
            currentView?.state?.isReadOnly = isReadOnly
            currentView?.state?.hint = hint
            currentView?.state?.title = title
            currentView?.state?.message = message
            currentView?.state?.footer = footer
        }
    }

    override fun onBack() {
        if (reimbursementUseCase.isEditing) currentView?.showDiscardDialog()
        else currentView?.navigateBack()
    }

    override fun onEdit() {
        with(reimbursementUseCase) {
            enableEditing(true)
            currentView?.updateEditing(isEditing)
        }
    }

    override fun onCancel() {
        currentView?.resetView()
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    /**
     * Changes are committed and rebound only while editing, but controls and editing state refresh
     * either way.
     */
    override fun onSave() {
        if (reimbursementUseCase.isEditing) {
            reimbursementUseCase.commitChanges()
            bindViewData()
            // The confirmation is skipped when the state is locked or there is no view state.
            currentView?.state?.takeUnless { it.isLocked }?.let {
                currentView?.showConfirmation()
            }
        }
        updateControls()
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    override fun onSaveReimbursement() {
        // Subscribing sets isValid and closes, and results are handled on the ReceiptOptions
        // scheduler. doFinally then clears isValid after success, error or disposal.
        addDisposable(reimbursementUseCase.saveRequest
                .doOnSubscribe(ResultConsumer {
                    currentView?.state?.isValid = true
                    currentView?.close()
                })
                .observeOn(ReceiptOptions.scheduler())
                .doOnSuccess(ResultConsumer {
                    // A null result counts as a failure.
                    if (it?.successful() == true) {
                        currentView?.onSaved()
                        reimbursementUseCase.markClean()
                        bindViewData()
                    } else {
                        // An error that is not an ApiError fails this cast with
                        // ClassCastException.
                        currentView?.state?.error = errorTranslator.translate(it?.error as ApiError?)
                        currentView?.showError()
                    }
                })
                .doFinally { finishSaving(this) }
                .subscribe()
        )
    }

    override fun onEditCanceled() {
        reimbursementUseCase.enableEditing(false)
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    override fun onTitleChanged() {
        // Throws NullPointerException if the view, its state or the title is null. The footer,
        // message and hint handlers behave the same way.
        reimbursementUseCase.updateTitle(currentView?.state?.title!!)
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    override fun onMessageChanged() {
        reimbursementUseCase.updateMessage(currentView?.state?.message!!)
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    override fun onFooterChanged() {
        reimbursementUseCase.updateFooter(currentView?.state?.footer!!)
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    override fun onHintChanged() {
        reimbursementUseCase.updateHint(currentView?.state?.hint!!)
        currentView?.updateEditing(reimbursementUseCase.isEditing)
    }

    private fun updateControls() {
        currentView?.showControls()
        currentView?.hideControls()
        currentView?.updateButtons()
    }

    private companion object {

        /**
         * Reverses the isValid flag set when the save subscribed.
         */
        fun finishSaving(presenter: ReimbursementPresenterImpl) {
            presenter.currentView?.state?.isValid = false
            presenter.currentView?.close()
        }
    }
}
