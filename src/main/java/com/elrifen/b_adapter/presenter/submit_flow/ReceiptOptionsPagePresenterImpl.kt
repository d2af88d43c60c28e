/*
 * Records whether the user will attach actual receipts and switches the view. Each handler clears
 * SubmitState's receipts only when the answer changes: with true stored, onReceiptsNo clears them,
 * while onReceiptsYes keeps them.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import usecase.SubmitCurrentClaimUseCase
import app.model.SubmitState
import app.submit.model.ReceiptOptionsPagePresenter
import app.submit.model.ReceiptOptionsView
import javax.inject.Inject
import mvp.base.BasePresenter
import toothpick.Lazy

class ReceiptOptionsPagePresenterImpl : BasePresenter(), ReceiptOptionsPagePresenter {

    /**
     * Toothpick Lazy defers creating each dependency until a handler first calls get().
     */
    @Inject
    lateinit var addClaimReceiptsUseCase : Lazy<SubmitState>

    @Inject
    lateinit var submitCurrentClaimUseCase: Lazy<SubmitCurrentClaimUseCase>

    override fun onReceiptsNo() {
        if (submitCurrentClaimUseCase.get().isActualReceiptSelected()) {
            addClaimReceiptsUseCase.get().clear()
        }

        submitCurrentClaimUseCase.get().setActualReceiptSelected(false)
        (request as ReceiptOptionsView?)?.showNoReceipts()
    }

    override fun onReceiptsYes() {
        if (! submitCurrentClaimUseCase.get().isActualReceiptSelected()) {
            addClaimReceiptsUseCase.get().clear()
        }

        submitCurrentClaimUseCase.get().setActualReceiptSelected(true)
        (request as ReceiptOptionsView?)?.showYesReceipts()
    }

    internal class ParseException : RuntimeException()
}
