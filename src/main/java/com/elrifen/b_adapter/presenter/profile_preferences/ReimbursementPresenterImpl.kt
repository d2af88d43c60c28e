/*
 * Presents a reimbursement preferences screen. It copies bank and deposit settings from
 * ReimbursementUseCase into the attached ReimbursementView's viewState and pushes each user edit
 * back into the use case. Binding always goes through attach, which both bindRequest and
 * showResult call. After an edit, the handler asks the use case whether the profile changed, to
 * show or hide the discard control. save submits the profile asynchronously and keeps viewState
 * pending while it runs; on success it resyncs and rebinds, and on a failed Result it shows a
 * translated error.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import reimbursement.ReimbursementPresenter
import reimbursement.ReimbursementView
import app.ui.contracts.TitledMessage
import io.reactivex.functions.Consumer
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import result.Result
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
        get() = request as ReimbursementView?

    override fun bindRequest(view: PresenterView?) {
        // Both entry points cast to ReimbursementView, so any other view type throws
        // ClassCastException.
        attach(view as ReimbursementView)
    }

    override fun showResult(view: Any?) {
        attach(view as ReimbursementView)
    }

    override fun attach(view: ReimbursementView) {
        // The view must be bound first, because currentView and bindViewData read it through
        // request.
        super.bindRequest(view)
        view.viewState?.pending = false
        view.viewState?.required = reimbursementUseCase.isVerifiedFlag()

        // Fill the view from the use case, mark the data clean and refresh the controls.
        bindViewData()
        reimbursementUseCase.syncProfile()
        updateControls()
    }

    private fun bindViewData() {
        // Requires a profile whose role has headers; a null anywhere in that chain throws. Items
        // are cleared before refilling, so repeated binds don't duplicate headers.
        with(reimbursementUseCase.getUserProfileEntity()?.role?.headers!!) {
            currentView?.viewState?.items?.clear()
            forEach { header ->
                currentView?.viewState?.items?.add(TitledMessage(header.title, header.message))
            }
        }

        with(reimbursementUseCase) {
            currentView?.viewState?.checked = isDirectDeposit()
            currentView?.viewState?.active = isCheckAccount()
            currentView?.viewState?.isEditable = isVerified()
            currentView?.viewState?.readOnly = !isVerifiedFlag()
            // A missing routing number or bank name shows as empty text; account number and type
            // are passed on as returned.
            currentView?.viewState?.hint = getRoutingNumber() ?: ""
            currentView?.viewState?.title = getBankName() ?: ""
            currentView?.viewState?.message = getAccountNumber()
            currentView?.viewState?.footer = getAccountType()
        }
    }

    override fun detach() = onClose()

    override fun onBack() {
        // With unsaved changes the user must confirm the discard; otherwise the screen closes
        // directly.
        if (reimbursementUseCase.hasProfileChanged()) currentView?.showDiscardDialog()
        else currentView?.onNavigateBack()
    }

    override fun onPaymentSelected() {
        with(reimbursementUseCase) {
            setDirectDeposit(true)
            currentView?.setDiscardVisible(hasProfileChanged())
        }
    }

    override fun onBankSelected() {
        currentView?.updateVisibility()
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    override fun discard() {
        // Only when changes exist is saveProfile called and the view refilled from the use case,
        // with visibility refreshed unless viewState is locked. Controls and the discard flag are
        // updated either way.
        if (reimbursementUseCase.hasProfileChanged()) {
            reimbursementUseCase.saveProfile()
            bindViewData()
            currentView?.viewState?.takeUnless { it.locked }?.let {
                currentView?.updateVisibility()
            }
        }
        updateControls()
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    override fun save() {
        // The !! requires submitProfile to return a Single. doOnSubscribe sets pending before the
        // request starts, and results are handled on the ReceiptOptions scheduler. doFinally
        // clears pending after success, error or disposal.
        addDisposable(reimbursementUseCase.submitProfile()!!
                .doOnSubscribe(Consumer {
                    currentView?.viewState?.pending = true
                    currentView?.refreshSaveState()
                })
                .observeOn(ReceiptOptions.scheduler())
                .doOnSuccess(Consumer {
                    if ((it as Result?)?.isSuccess == true) {
                        currentView?.setDiscardVisible(false)
                        reimbursementUseCase.syncProfile()
                        bindViewData()
                    } else {
                        // A failed Result stores the translated ApiError in category for the
                        // dialog to show.
                        currentView?.viewState?.category = errorTranslator.translate((it as Result?)?.error as ApiError?)
                        currentView?.showReimbursementDialog()
                    }
                })
                .doFinally { finishSaving(this) }
                .subscribe()
        )
    }

    override fun onPaymentCleared() {
        reimbursementUseCase.setDirectDeposit(false)
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    override fun onNameChanged() {
        // Each change handler reads its edited field back from viewState and requires it to be
        // non-null: title is the bank name, message the account number, footer the account type
        // and hint the routing number.
        reimbursementUseCase.setBankName(currentView?.viewState?.title!!)
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    override fun onAccountNumberChanged() {
        reimbursementUseCase.setAccountNumber(currentView?.viewState?.message!!)
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    override fun onAccountChanged() {
        reimbursementUseCase.setAccountType(currentView?.viewState?.footer!!)
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    override fun onRoutingChanged() {
        reimbursementUseCase.setRoutingNumber(currentView?.viewState?.hint!!)
        currentView?.setDiscardVisible(reimbursementUseCase.hasProfileChanged())
    }

    private fun updateControls() {
        currentView?.updatePaymentMethodSelection()
        currentView?.updateAccountTypeSelection()
        currentView?.updateVisibility()
    }

    private companion object {

        /**
         * Because the companion has no instance, it takes the presenter explicitly; save passes
         * itself from doFinally.
         */
        fun finishSaving(presenter: ReimbursementPresenterImpl) {
            presenter.currentView?.viewState?.pending = false
            presenter.currentView?.refreshSaveState()
        }
    }
}
