/*
 * Loads pages of hidden rollover claims through RolloverClaimsUseCase into the bound view's
 * entryState, and sends the selected ones back to be un-hidden. Binding a view through bindRequest
 * or showResult loads the first page, and showNext asks for the next one. Each request sets a flag
 * when it is subscribed, switches to ReceiptOptions.mainScheduler(), passes its result to a
 * consumer that writes entries, flags or an error payload, and clears the flags when it ends.
 * Calls to onBack() follow the flag changes, and every subscription goes through addDisposable.
 * The selected flags on the entries are the shared state that both selection helpers read.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import mvp.base.BasePresenter
import mvp.base.PresenterView
import app.obtaro.Claim2
import app.obtaro.ClaimChooserMapper
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import app.obtaro.HasEntryState
import app.obtaro.ProviderFormView
import com.elrifen.d_entity.bean.HideUnhideClaimState
import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import errors.ErrorTranslator
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import result.ApiError as ErrorEntity
import result.Result as ListResultEntity
import receipt.ReceiptOptions
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import pickandprocessusecases.RolloverClaimsUseCase

/**
 * Presenter for the hidden pick-and-process claims: loads them page by page and un-hides the selected ones.
 */
class ObtaRoHiddenClaimsPresenterImpl : BasePresenter(), ProviderFormView {
    class LoadMoreGuardException : RuntimeException()
    class HiddenListGuardException : RuntimeException()
    class OnUnHideGuardException : RuntimeException()
    class UnHideResultGuardException : RuntimeException()

    // Marks the view busy (first page) or locked (further pages) while the request is subscribed.
    private class LoadMoreConsumer(
        private val loadMore: Boolean,
        private val impl: ObtaRoHiddenClaimsPresenterImpl
    ) : Consumer<Any?> {
        /**
         * A first page sets ready and later pages set editable; resetLoadingFlags clears both
         * through doFinally, so they stay true only while that request runs.
         */
        private fun applyHiddenFilter(it: Disposable) {
            try {
                if (!loadMore) {
                    val view = impl.getView() as HasEntryState
                    // A missing entryState throws here, and so does a view that is not a
                    // HasEntryState.
                    view.entryState!!.ready = true
                } else {
                    val view = impl.getView() as HasEntryState
                    view.entryState!!.editable = true
                }
                (impl.getView() as HasEntryState).onBack()
            } catch (_e: LoadMoreGuardException) {}
        }
        /**
         * The Disposable from doOnSubscribe is only cast, never kept.
         */
        override fun accept(it: Any?) {
            try { applyHiddenFilter(it as Disposable) } catch (_e: LoadMoreGuardException) {}
        }
    }

    // Fills the view state with the loaded hidden claims, or with the translated error.
    private inner class HiddenClaimsListConsumer : Consumer<Any?> {
        private fun handleHiddenClaimsResult(listResultEntity: ListResultEntity) {
            // The mapped lines replace the whole entries list, so nothing from the previous list
            // is kept.
            if (listResultEntity.isSuccess()) {
                val header = listResultEntity.getData() as RolloverClaimHeaderEntity
                val view = getView() as HasEntryState
                val state = view.entryState
                // With no entryState a successful result is dropped, while the error branch below
                // uses !! and throws instead.
                if (state != null) {
                    state.entries = ClaimChooserMapper.toClaims(header.lines as List<RolloverClaimInfoEntity>)
                    state.dirty = true
                    // visible is true only when mode() returns exactly 1.
                    state.visible = rolloverClaimsUseCase.mode() == 1
                    state.locked = rolloverClaimsUseCase.isAllHiddenRolloverClaimsLoaded
                    // valid reads the use case's own selection, not the selected flags in entries,
                    // so a change made in entries alone does not alter it.
                    state.valid = rolloverClaimsUseCase.selectedHiddenRolloverClaims.isEmpty()
                }
                return
            }
            val view = getView() as HasEntryState
            val state = view.entryState!!
            // On failure entries stay as they were and only payload changes.
            state.payload = errorTranslator.translate(listResultEntity.getError() as ErrorEntity)
        }
        override fun accept(it: Any?) {
            handleHiddenClaimsResult(it as ListResultEntity)
        }
    }

    // Removes the un-hidden claims from the list, or shows the translated error.
    private inner class UnHideResultConsumer : Consumer<Any?> {
        private fun handleUnHideResult(listResultEntity: ListResultEntity) {
            if (listResultEntity.isSuccess()) {
                val view = getView() as HasEntryState
                val state = view.entryState!!
                val iterator = state.entries.iterator()
                while (iterator.hasNext()) {
                    val claim = iterator.next() as Claim2
                    // Each claim whose id is among the selected ids is removed from entries in
                    // place.
                    if (collectSelectedClaimIds().contains(claim.id)) {
                        iterator.remove()
                    }
                }
                // clearRolloverClaimsCache() is deferred, so it is only called after the first
                // clear completes. A null from either call counts as an already completed step,
                // and both run on the io scheduler.
                addDisposable((rolloverClaimsUseCase.clearRolloverClaims() ?: Completable.complete())
                    .andThen(Completable.defer { rolloverClaimsUseCase.clearRolloverClaimsCache() ?: Completable.complete() })
                    .subscribeOn(Schedulers.io()).subscribe())
                (getView() as HasEntryState).entryState!!.valid = true
                (getView() as HasEntryState).entryState!!.dirty = true
                return
            }
            val view = getView() as HasEntryState
            val state = view.entryState!!
            state.payload = errorTranslator.translate(listResultEntity.getError() as ErrorEntity)
        }
        override fun accept(it: Any?) {
            try { handleUnHideResult(it as ListResultEntity) } catch (_e: UnHideResultGuardException) {}
        }
    }

    @Inject @Named lateinit var errorTranslator: ErrorTranslator

    /**
     * Returns the view bound through BasePresenter, which each caller casts to HasEntryState.
     */
    private fun getView(): PresenterView? = request
    @Inject lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    /**
     * A null or non-HasEntryState argument makes the cast throw, and the NullGuardException catch
     * does not cover that.
     */
    override fun bindRequest(view: PresenterView?) {
        try { bindView(view as HasEntryState) } catch (_e: NullGuardException) {}
    }

    override fun showResult(view: Any?) {
        try { bindView(view as HasEntryState) } catch (_e: NullGuardException) {}
    }

    fun bindView(view: HasEntryState) {
        try {
            // The view must be bound first, so that getView() returns it when the load's
            // doOnSubscribe runs.
            super.bindRequest(view); loadHiddenClaims(false)
        } catch (_e: NullGuardException) {}
    }

    /**
     * Passing true makes LoadMoreConsumer set editable rather than ready.
     */
    override fun showNext() { try { loadHiddenClaims(true) } catch (_e: NullGuardException) {} }

    override fun showBack() {
        (getView() as HasEntryState).entryState!!.saved = true
        val state = (getView() as HasEntryState).entryState!!
        val ids = collectSelectedClaimIds()
        // For example, two selected entries give valid = false, and none give true.
        state.valid = ids.isEmpty()
        (getView() as HasEntryState).onBack()
    }

    override fun saveProvider() {
        val useCase = rolloverClaimsUseCase
        // Each selected entry becomes HideUnhideClaimState(id, false). An empty selection still
        // sends the request, with an empty list.
        val claims = collectSelectedClaims()
        val request = useCase.unhideClaims(claims)
        // Shows the busy indicator while the un-hide request is subscribed
        val load = object : Consumer<Any?> {
            override fun accept(it: Any?) {
                try { handle(it as Disposable) } catch (_e: OnUnHideGuardException) {}
            }
            private fun handle(it: Disposable) {
                (getView() as HasEntryState).entryState!!.ready = true
                (getView() as HasEntryState).onBack()
            }
        }
        // doAfterTerminate runs refreshAfterUnHide after success or error, but not when the
        // subscription is disposed.
        val result = request.doOnSubscribe(load).observeOn(ReceiptOptions.mainScheduler())
            .doOnSuccess(UnHideResultConsumer()).doAfterTerminate { refreshAfterUnHide() }
        addDisposable(result.subscribe())
    }

    private fun loadHiddenClaims(loadMore: Boolean) {
        try {
            val hiddenResponse = rolloverClaimsUseCase.loadHiddenRolloverClaims(loadMore) as Single<ListResultEntity>
            val withLoading = hiddenResponse.doOnSubscribe(LoadMoreConsumer(loadMore, this))
            val onMain = withLoading.observeOn(ReceiptOptions.mainScheduler())
            val handled = onMain.doOnSuccess(HiddenClaimsListConsumer())
            // doFinally also runs on disposal, so the flags set on subscribe are cleared whenever
            // the request ends.
            val lowered = handled.doFinally { resetLoadingFlags() }
            addDisposable(lowered.subscribe())
        } catch (_e: NullGuardException) {}
    }

    /**
     * For example, entries 5 (selected), 7 and 9 (selected) give states for 5 and 9 in that order.
     */
    private fun collectSelectedClaims(): List<HideUnhideClaimState> {
        val claims = ArrayList<HideUnhideClaimState>()
        val state = (getView() as HasEntryState).entryState
        if (state != null) {
            val entries = state.entries
            // A null entries list or a null state gives an empty result rather than an exception.
            if (entries != null) {
                for (claim in entries) {
                    if (claim.selected) claims.add(HideUnhideClaimState(claim.id, false))
                }
            }
        }
        return claims
    }

    /**
     * Walks the entries the same way as collectSelectedClaims but returns bare ids in the same
     * order.
     */
    private fun collectSelectedClaimIds(): List<Long> {
        val ids = ArrayList<Long>()
        val state = (getView() as HasEntryState).entryState
        if (state != null) {
            val entries = state.entries
            if (entries != null) {
                for (claim in entries) {
                    if (claim.selected) ids.add(claim.id)
                }
            }
        }
        return ids
    }

    private fun refreshAfterUnHide() {
        val state = (getView() as HasEntryState).entryState!!
        val entries = (getView() as HasEntryState).entryState!!.entries
        // busy2 becomes true once no entries remain, for example after the last hidden claim is
        // un-hidden.
        state.busy2 = entries.isEmpty()
        (getView() as HasEntryState).entryState!!.ready = false
        (getView() as HasEntryState).onBack()
    }

    /**
     * This is the doFinally step of loadHiddenClaims, which clears the ready and editable flags
     * that LoadMoreConsumer set.
     */
    private fun resetLoadingFlags() {
        (getView() as HasEntryState).entryState!!.ready = false
        (getView() as HasEntryState).entryState!!.editable = false
        (getView() as HasEntryState).onBack()
    }

    class NullGuardException : RuntimeException() {}
}
