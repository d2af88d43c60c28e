/*
 * Keeps a HasCoverageState view's sort settings in step with the filters held by
 * RolloverClaimsUseCase. Binding through bindRequest or showResult copies the stored filters into
 * the view state and redraws. When no filters are stored, a default TransactionSortOptions is
 * used. showProgress writes the view's sort choice back, clears the rollover claims and then
 * redraws.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.HasCoverageState
import app.obtaro.ProgressView
import mvp.base.BasePresenter
import mvp.base.PresenterView
import com.elrifen.d_entity.bean.TransactionSortOptions
import pickandprocessusecases.RolloverClaimsUseCase
import javax.inject.Inject

class ObtaRoClaimChooserFiltersPresenterImpl : BasePresenter(), ProgressView {

    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    override fun bindRequest(request: PresenterView?) {
        bindFilters(request as HasCoverageState)
    }

    override fun showResult(any: Any?) {
        val view = any as HasCoverageState
        bindFilters(view)
    }
    
    override fun showProgress() {
        view<HasCoverageState>()!!.coverageState?.let {
            rolloverClaimsUseCase.saveFilters(it.sortField, it.sortOrder)
            // blockingAwait holds the caller until the clearing completes, so showPending is set
            // only after the claims are gone. An error from the clearing is rethrown here instead.
            rolloverClaimsUseCase.clearRolloverClaims()!!.blockingAwait()
            it.showPending = true
        }
        view<HasCoverageState>()!!.onBack()
    }

    fun bindFilters(view: HasCoverageState) {
        super.bindRequest(view)
        val filters = rolloverClaimsUseCase.filters ?: TransactionSortOptions()
        val state = view.coverageState
        if (state != null) {
            state.sortOrder = filters.groupBy
            state.sortField = filters.sortBy
            state.showClosed = true
        }
        view.onBack()
    }
}
