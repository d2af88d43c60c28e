/*
 * Shared base for receipts presenters. It holds the injected claim, expense-type, receipts-state
 * and claims-AI use cases that subclasses read. It also decides which expense-type flag to raise
 * on the view. Only four claim types consult the expense-type readiness, and the view's buttons
 * are refreshed in every case.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.model.ExtendedEntryList
import app.model.SubmitContext
import app.model.SubmitState
import app.submit.model.ReceiptsPresenter
import app.submit.model.ReceiptsView
import com.elrifen.d_entity.bean.ClaimType2
import javax.inject.Inject
import mvp.base.BasePresenter
import toothpick.Lazy
import claimsai.ClaimsAiUseCase as Preferences
import usecase.SubmitCurrentClaimUseCase as ExpenseReport

open class BaseReceiptsPresenterImpl<V : ReceiptsView> : BasePresenter(), ReceiptsPresenter {
    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    @Inject
    lateinit var expenseTypeUseCase: Lazy<SubmitContext>

    @Inject
    lateinit var addClaimReceiptsUseCase: SubmitState

    @Inject
    lateinit var claimsAiUseCase: Preferences

    override fun showExpenseTypeFlags() {
        // For the four listed claim types, the first matching readiness flag wins. Approved sets
        // hasMore, dirty sets error, locked sets isEmpty, and submitted copies the warnings (an
        // empty list when null) and sets refreshing. A readiness that is not an ExtendedEntryList
        // sets nothing.
        if (listOf(
                ClaimType2.HC_PMB,
                ClaimType2.HC_PMP,
                ClaimType2.DC_PMB,
                ClaimType2.DC_PMP
            ).contains(submitCurrentClaimUseCase.getClaimType())) {
            // Lazy.get() resolves the SubmitContext only when called, so other claim types never
            // resolve it here.
            val entryList = expenseTypeUseCase.get().readiness

            if (entryList is ExtendedEntryList && entryList.isApproved)
                (request as ReceiptsView?)?.viewState?.hasMore = true
            else if (entryList is ExtendedEntryList && entryList.isDirty)
                (request as ReceiptsView?)?.viewState?.error = true
            else if (entryList is ExtendedEntryList && entryList.isLocked)
                (request as ReceiptsView?)?.viewState?.isEmpty = true
            else if (entryList is ExtendedEntryList && entryList.isSubmitted) {
                (request as ReceiptsView?)?.viewState?.pendingReceipts = addClaimReceiptsUseCase.warnings.orEmpty()
                (request as ReceiptsView?)?.viewState?.refreshing = true
            }
        }
        (request as ReceiptsView?)?.refreshButtons()
    }

    class ArrayOutOfBoundsException : RuntimeException()
}
