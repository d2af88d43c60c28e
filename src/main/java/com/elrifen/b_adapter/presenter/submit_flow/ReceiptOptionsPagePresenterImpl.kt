package com.elrifen.b_adapter.presenter.submit_flow

import app.model.ExpenseReport
import app.model.SubmitState
import app.submit.model.ReceiptOptionsPagePresenter
import app.submit.model.ReceiptOptionsView
import javax.inject.Inject
import mvp.base.BasePresenter

class ReceiptOptionsPagePresenterImpl : BasePresenter(), ReceiptOptionsPagePresenter {

    @Inject
    lateinit var addClaimReceiptsUseCase : SubmitState

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    override fun onReceiptsNo() {
        // Receipts are cleared here only when the claim is editable. onReceiptsYes clears them
        // only when it is not.
        if (submitCurrentClaimUseCase.isEditable()) {
            addClaimReceiptsUseCase.clear()
        }

        // The flag is written regardless of editability, before the view switches.
        submitCurrentClaimUseCase.isSubmitted = false
        (request as ReceiptOptionsView?)?.showNoReceipts()
    }

    override fun onReceiptsYes() {
        if (! submitCurrentClaimUseCase.isEditable()) {
            addClaimReceiptsUseCase.clear()
        }

        submitCurrentClaimUseCase.isSubmitted = true
        (request as ReceiptOptionsView?)?.showYesReceipts()
    }

    internal class ParseException : RuntimeException()
}
