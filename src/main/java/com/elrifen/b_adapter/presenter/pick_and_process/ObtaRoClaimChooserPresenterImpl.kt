/*
 * Loads rollover claims through RolloverClaimsUseCase and writes loading flags, mapped results and
 * translated errors onto the attached view's pickState. attach binds the view, starts a first
 * fetch and sets the sort label and total. showNext refetches with reset, showBack stores the
 * selected ids in the use case, and onHideClaims hides the selected claims and then reloads. Each
 * stream is registered through addDisposable. Every pickState write is skipped when there is no
 * view or pickState.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.ClaimChooserMapper
import app.obtaro.HasPickState
import app.obtaro.SetupView
import com.elrifen.d_entity.bean.HideUnhideClaimState
import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import mvp.base.BasePresenter
import errors.ErrorTranslator
import io.reactivex.Single
import receipt.ReceiptOptions
import javax.inject.Inject
import javax.inject.Named
import pickandprocessusecases.RolloverClaimsUseCase
import mvp.base.PresenterView

class ObtaRoClaimChooserPresenterImpl : BasePresenter(), SetupView {

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    /**
     * Narrows the base presenter's request to HasPickState so pickState can be read; a null
     * request stays null.
     */
    override val request: HasPickState?
        get() = super.request as HasPickState?

    override fun bindRequest(view: PresenterView?) {
        // Routes binding through attach; the !! throws on a null view.
        attach(view!! as HasPickState)
    }

    fun attach(view: HasPickState) {
        super.bindRequest(view)
        // The first load uses reset=false, so valid rather than expanded marks it as in progress.
        addDisposable(getRolloverClaims(reset = false).subscribe())
        view.pickState?.let { request ->
            request.title = ClaimChooserMapper.toSortLabel(rolloverClaimsUseCase.filters?.sortBy)
            request.total = rolloverClaimsUseCase.total()
        }
    }

    override fun showResult(result: Any?) {
        attach(result as HasPickState)
    }

    override fun showSettings() {
        request?.pickState?.let {
            it.pinned = true
            request?.showLoading()
        }
    }

    override fun showSetup() {
        request?.pickState?.let {
            it.checked = true
            request?.showError()
        }
    }

    override fun showNext() {
        addDisposable(getRolloverClaims(reset = true).subscribe())
    }

    /**
     * reset picks the progress flag: false sets valid and true sets expanded, and doAfterTerminate
     * clears both. For example, showNext passes true, so expanded goes true and then false after
     * success or error.
     */
    private fun getRolloverClaims(reset: Boolean) =
        rolloverClaimsUseCase.fetchClaims(reset)
            .doOnSubscribe {
                request?.pickState?.let { state ->
                    if (!reset) state.valid = true else state.expanded = true
                    request?.clearSelection()
                }
            }
            .observeOn(ReceiptOptions.scheduler())
            .doOnSuccess {
                request?.pickState?.let { state ->
                    if (it.isSuccess()) {
                        // The result data is cast to the header: index becomes count, and lines
                        // are mapped into the claim items.
                        with(it.data() as RolloverClaimHeaderEntity) {
                            state.count = index
                            state.items = ClaimChooserMapper.toClaims(lines as List<RolloverClaimInfoEntity>)
                            state.enabled = true
                            // visible is true only when the use case mode is 1.
                            state.visible = rolloverClaimsUseCase.mode() == 1
                            state.locked = rolloverClaimsUseCase.isLocked()
                            // dirty is true while the use case holds no selected claim ids.
                            state.dirty = rolloverClaimsUseCase.selectedClaimIds().isEmpty()
                        }
                    } else {
                        // On failure the items stay unchanged and the translated error goes into
                        // payload.
                        state.payload = errorTranslator.translate(it.error())
                    }
                }
            }
            .doAfterTerminate {
                // This runs after success or error, so the progress flags are always reset.
                request?.pickState?.apply {
                    valid = false
                    expanded = false
                    request?.clearSelection()
                    request?.retry()
                    request?.dismissDialog()
                }
            }

    override fun showBack() {
        // The ids of items flagged selected are stored; for example, selected items 4 and 7 store
        // [4, 7], which makes dirty false.
        rolloverClaimsUseCase.setSelectedClaimIds(selectedIds())
        request?.pickState?.let {
            it.loading = true
            it.dirty = rolloverClaimsUseCase.selectedClaimIds().isEmpty()
            request?.showEmpty()
        }
    }

    override fun onHideClaims() {
        addDisposable(
            rolloverClaimsUseCase.hideClaims(selectedHideStates())
                .observeOn(ReceiptOptions.scheduler())
                .doOnSubscribe {
                    request?.pickState?.let { state ->
                        state.valid = true
                        request?.clearSelection()
                    }
                }
                .flatMap {
                    // After a successful hide the cached data is dropped and the claims are reloaded
                    if (it.isSuccess()) {
                        // blockingAwait blocks the flatMap until each clear completes, so the
                        // reload cannot read old data; ?. skips a null Completable.
                        rolloverClaimsUseCase.clearRolloverClaims()?.blockingAwait()
                        rolloverClaimsUseCase.clearRolloverClaimsCache()?.blockingAwait()
                        getRolloverClaims(reset = false)
                    } else Single.just(it)
                }
                .doOnSuccess {
                    // Either a failed hide or the reload's result arrives here, so a failed reload
                    // writes payload again.
                    if (!it.isSuccess()) {
                        request?.pickState?.payload = errorTranslator.translate(it.error())
                    }
                }
                .doAfterTerminate {
                    request?.pickState?.apply {
                        valid = false
                        request?.clearSelection()
                        request?.retry()
                        request?.dismissDialog()
                    }
                }
                .subscribe())
    }

    /**
     * Each selected item becomes HideUnhideClaimState(id, true); with no view, the list is empty.
     */
    private fun selectedHideStates(): MutableList<HideUnhideClaimState> =
        request?.pickState?.let { request ->
            request.items.filter { it.selected }.map { HideUnhideClaimState(it.id, true) }.toMutableList()
        } ?: mutableListOf()

    private fun selectedIds(): MutableList<Long> =
        request?.pickState?.let { request ->
            request.items.filter { it.selected }.map { it.id }.toMutableList()
        } ?: mutableListOf()
}
