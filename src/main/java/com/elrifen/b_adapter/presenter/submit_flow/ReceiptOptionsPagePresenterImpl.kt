package com.elrifen.b_adapter.presenter.submit_flow

import app.model.ExpenseReport
import app.model.SubmitState
import app.submit.model.ReceiptOptionsPagePresenter
import app.submit.model.ReceiptOptionsView
import javax.inject.Inject
import mvp.base.BasePresenter
import toothpick.Lazy

class ReceiptOptionsPagePresenterImpl : BasePresenter(), ReceiptOptionsPagePresenter {

    @Inject
    lateinit var addClaimReceiptsUseCase : Lazy<SubmitState>

    @Inject
    lateinit var submitCurrentClaimUseCase: Lazy<ExpenseReport>

    override fun onReceiptsNo() {
        // Receipts are cleared here only when the claim is editable. onReceiptsYes clears them
        // only when it is not.
        if (submitCurrentClaimUseCase.get().isEditable()) {
            addClaimReceiptsUseCase.get().clear()
        }

        // The flag is written regardless of editability, before the view switches.
        submitCurrentClaimUseCase.get().isSubmitted = false
        (request as ReceiptOptionsView?)?.showNoReceipts()
    }

    override fun onReceiptsYes() {
        if (! submitCurrentClaimUseCase.get().isEditable()) {
            addClaimReceiptsUseCase.get().clear()
        }

        submitCurrentClaimUseCase.get().isSubmitted = true
        (request as ReceiptOptionsView?)?.showYesReceipts()
    }

    internal class ParseException : RuntimeException()
}
