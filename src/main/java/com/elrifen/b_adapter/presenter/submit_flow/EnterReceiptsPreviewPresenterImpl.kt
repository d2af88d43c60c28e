/*
 * Drives the receipts preview screen by copying flags and lists from addClaimReceiptsUseCase into
 * the bound view's viewState and then calling view methods to show progress, warnings or the next
 * page. populateView is the entry point for both bindRequest and showResult: it binds the view
 * through the base class first, then fills the state and refreshes the screen. Every handler
 * reaches the screen through the nullable view property, so it does nothing on screen when no view
 * is bound, although use-case writes still happen.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.model.SubmitContext
import app.submit.model.EnterReceiptsPreviewPresenter
import submit.EnterReceiptsPreviewView
import app.submit.model.ClaimCategory
import javax.inject.Inject
import mvp.base.PresenterView

class EnterReceiptsPreviewPresenterImpl : BaseReceiptsPresenterImpl<EnterReceiptsPreviewView>(),
    EnterReceiptsPreviewPresenter {

    @Inject
    lateinit var expenseTypesUseCase: SubmitContext

    /** The bound preview screen (null when none is bound). */
    private val view: EnterReceiptsPreviewView? get() = view<EnterReceiptsPreviewView>()

    override fun onRetryClicked() {
        view?.showProgress()
    }

    /**
     * The comment is stored before the emptiness check, so it is saved even when the warning is
     * shown; a null message becomes an empty string.
     */
    override fun onSaveClicked() {
        addClaimReceiptsUseCase.setComment(view?.viewState?.message.orEmpty())

        if (addClaimReceiptsUseCase.items.isEmpty()) {
            view?.showEmptyReceiptsWarning()
        } else {
            view?.viewState?.receipts = addClaimReceiptsUseCase.items
            view?.updateViews()
        }
    }

    /**
     * The note gets the plan id as a string, or null when there is no plan. Editing is switched
     * off before progress shows, on both branches.
     */
    override fun onConfirmSubmit() {
        addClaimReceiptsUseCase.setNote(view?.viewState?.paymentPlan?.id?.toString())
        view?.viewState?.editable = false

        view?.showProgress()

        if (addClaimReceiptsUseCase.isApproved) {
            addClaimReceiptsUseCase.isLocked = false
            // The status is set only when the plan and its name are both present; isLocked is
            // cleared either way.
            view?.viewState?.paymentPlan?.name?.let {
                addClaimReceiptsUseCase.setStatus(it)
            }
            view?.showSubmitSuccess()
        } else {
            view?.viewState?.receipts = addClaimReceiptsUseCase.items
            view?.hideProgressAndRetry()
            view?.updateViews()
        }
    }

    /**
     * This uses the same isEditable test as onNextClicked; only the fallback screen differs.
     */
    override fun onEditClicked() {
        if (addClaimReceiptsUseCase.isEditable) {
            view?.openClaimsAi()
        } else {
            view?.showReviewPage()
        }
    }

    override fun onCancelClicked() {
        view?.closeScreen()
    }

    override fun onSubmitAllowed() {
        addClaimReceiptsUseCase.setDirty(true)
        // required follows isLocked, not the dirty flag just set.
        view?.viewState?.required = addClaimReceiptsUseCase.isLocked
    }

    /**
     * This mirrors onSubmitAllowed but clears the dirty flag instead of setting it.
     */
    override fun onValidationReset() {
        addClaimReceiptsUseCase.setDirty(false)
        view?.viewState?.required = addClaimReceiptsUseCase.isLocked
    }

    override fun onNextClicked() {
        if (addClaimReceiptsUseCase.isEditable) {
            view?.openClaimsAi()
        } else {
            view?.showSubmitError()
        }
    }

    override fun onTotalsUpdated() {
        view?.viewState?.receipts = addClaimReceiptsUseCase.items
        view?.refreshTotals()
    }

    /**
     * Progress stays visible until onPause hides it or a handler replaces it.
     */
    override fun onViewResumed() {
        view?.viewState?.editable = false
        view?.showProgress()
        view?.updateViews()
        view?.showNotice()
    }

    override fun onPause() {
        view?.hideProgress()
    }

    override fun onFirstShow() {
        showPendingStep()
    }

    /**
     * Navigation happens only while the use case is locked, and only for counts of zero or one.
     * For example, a count of 2 leaves the screen as it is.
     */
    private fun showPendingStep() {
        if (addClaimReceiptsUseCase.isLocked) {
            val count = addClaimReceiptsUseCase.count
            if (count == 0) {
                view?.showReviewPage()
            } else if (count == 1) {
                view?.showSubmitError()
            }
        }
    }

    /**
     * The cast throws for a null request or for any other view type; showResult has the same
     * condition.
     */
    override fun bindRequest(request: PresenterView?) = populateView(request as EnterReceiptsPreviewView)

    override fun showResult(request: Any?) = populateView(request as EnterReceiptsPreviewView)

    /**
     * The parameter shadows the nullable view property, so these writes target the passed view
     * directly.
     */
    fun populateView(view: EnterReceiptsPreviewView) {
        super.bindRequest(view)
        view.viewState?.searchText = submitCurrentClaimUseCase.getClaimTitle()
        view.viewState?.required = addClaimReceiptsUseCase.isLocked
        view.viewState?.receipts2 = addClaimReceiptsUseCase.attachments as List<Any>
        view.viewState?.visible = addClaimReceiptsUseCase.isReadOnly
        view.viewState?.receipts = addClaimReceiptsUseCase.items
        view.viewState?.selectAll = addClaimReceiptsUseCase.isApproved
        view.viewState?.loading = addClaimReceiptsUseCase.isPending
        view.updateViews()

        // categories is assigned only for WELLNESS; for any other category it keeps its earlier
        // value.
        view.viewState?.selection = ClaimTypeMapper.toPresenterCategory(submitCurrentClaimUseCase.getClaimType())
        if (view.viewState?.selection === ClaimCategory.WELLNESS) {
            view.viewState?.categories = addClaimReceiptsUseCase.errors
        }
    }

}
