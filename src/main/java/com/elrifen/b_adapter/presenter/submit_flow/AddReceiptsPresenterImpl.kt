/*
 * Drives the add-receipts screen. The Next and Submit buttons either show an error or warning, or
 * store an import index on the injected receipts state and redraw the view. bindView copies the
 * claim title, attachments, pending and approval flags, claim category and header flags from the
 * use cases into the view's ReceiptsListState and ReceiptsHeader. It then hands the view to the
 * base bind. The view is reached through request, so each view call is skipped while no view is
 * bound.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.model.SubmitContext
import app.submit.model.AddReceiptsPresenter
import app.submit.model.AddReceiptsView
import app.submit.model.ClaimCategory
import app.submit.model.ReceiptsHeader
import app.submit.model.ReceiptsListState
import app.submit.model.getViewState
import javax.inject.Inject
import mvp.base.PresenterView

class AddReceiptsPresenterImpl : BaseReceiptsPresenterImpl<AddReceiptsView>(), AddReceiptsPresenter {
    @Inject
    lateinit var expenseTypesUseCase: toothpick.Lazy<SubmitContext>

    override fun onNextPressed() {
        try {
            // Only a valid receipts state goes on to import. Otherwise the view lists validation
            // errors and no index is stored.
            if (addClaimReceiptsUseCase.isValid) {
                importReceipts(0)
            } else (request as AddReceiptsView?)?.showValidationErrors()
        } catch (e: NullPointerException) {
        }
    }

    override fun onSubmitPressed() {
        try {
            // Submit skips the validity check that Next applies and goes straight to index 1.
            importReceipts(1)
        } catch (e: NullPointerException) {
        }
    }

    override fun refreshView() {
        try {
            (request as AddReceiptsView?)?.render()
        } catch (e: NullPointerException) {
        }
    }

    override fun stopClaimsAiScan() {
        try {
            claimsAiUseCase.setActive(false)
        } catch (e: NullPointerException) {
        }
    }

    private fun importReceipts(importMethod: Int) {
        try {
            // While the state reports isEditable, only the warning is shown and the index stays
            // unchanged. Next (0) and Submit (1) differ only in the index stored.
            if (addClaimReceiptsUseCase.isEditable) (request as AddReceiptsView?)?.showEditWarning() else {
                addClaimReceiptsUseCase.setIndex(importMethod)
                (request as AddReceiptsView?)?.render()
            }
        } catch (e: NullPointerException) {
        }
    }

    override fun bindRequest(view: PresenterView?) {
        try {
            // The view must be an AddReceiptsView; bindRequest and showResult both fill it through
            // bindView.
            bindView(view as AddReceiptsView)
        } catch (e: NullPointerException) {
        }
    }

    override fun showResult(view: Any?) {
        try {
            bindView(view as AddReceiptsView)
        } catch (e: NullPointerException) {
        }
    }

    fun bindView(view: AddReceiptsView) {
        // getViewState is nullable, so each assignment is skipped when the view holds no state of
        // that type.
        view.getViewState<ReceiptsListState>()?.searchText = submitCurrentClaimUseCase.getClaimTitle()
        view.getViewState<ReceiptsListState>()?.receipts = addClaimReceiptsUseCase.attachments
        view.getViewState<ReceiptsListState>()?.loading = addClaimReceiptsUseCase.isPending
        view.getViewState<ReceiptsListState>()?.selectAll = addClaimReceiptsUseCase.isApproved
        // Adding is disabled in the expedited flow or when the state has no items. For example,
        // expedited false with two items gives addEnabled true, while expedited false with zero
        // items gives false.
        view.getViewState<ReceiptsHeader>()?.addEnabled = !(submitCurrentClaimUseCase.isExpeditedFlow() || addClaimReceiptsUseCase.items.isEmpty() )
        view.getViewState<ReceiptsListState>()?.selection = ClaimTypeMapper.toPresenterCategory(submitCurrentClaimUseCase.getClaimType())
        // categories is filled only for wellness claims; for any other category it keeps whatever
        // the state already held.
        if (view.getViewState<ReceiptsListState>()?.selection == ClaimCategory.WELLNESS)
            view.getViewState<ReceiptsListState>()?.categories = addClaimReceiptsUseCase.errors

        view.getViewState<ReceiptsListState>()?.editing = claimsAiUseCase.shouldNavigateToNotificationSettings()
        view.getViewState<ReceiptsHeader>()?.hasReceipts = submitCurrentClaimUseCase.hasLeftExpeditedFlow()
        // Bound once the state is filled: the bind's redraw (onBack, refreshButtons) shows it.
        super.bindRequest(view)
    }

    class NullPointerException : RuntimeException()
}
