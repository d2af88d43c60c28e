package com.elrifen.b_adapter.presenter.pick_and_process

import autopay.AutoPayUseCase
import mvp.base.BasePresenter
import app.obtaro.AutoPayOptionsMapper
import app.obtaro.HasSummaryState
import app.obtaro.ResultActions
import pickandprocessusecases.RolloverClaimsUseCase
import javax.inject.Inject

class ObtaRoAutoPresenterImpl : BasePresenter<HasSummaryState>(),
    ResultActions {

    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    @Inject
    lateinit var autoPayUseCase: AutoPayUseCase

    /**
     * The return leaves the whole method, so this is a no-op without a view or summaryState.
     */
    override fun startProcessing() {
        view<HasSummaryState>()?.let {
            if (it.summaryState == null) return
            it.summaryState!!.expanded = true
            it.onBack()
        }
    }

    override fun cancelProcessing() {
        view<HasSummaryState>()?.let {
            if (it.summaryState == null) return
            it.summaryState!!.visible = true
            it.onBack()
        }
    }

    /**
     * Without summaryState nothing is set and onBack is not called. The flags are read once from
     * the use cases when the view attaches.
     */
    override fun attachView(view: HasSummaryState) {
        super.attachView(view)
        if (view.summaryState == null) return
        view.summaryState!!.active = rolloverClaimsUseCase.isActiveRollover
        view.summaryState!!.ready = autoPayUseCase.isActiveAutoPay
        view.summaryState!!.complete = autoPayUseCase.isComplete
        view.summaryState!!.rows = AutoPayOptionsMapper.toAutoPayModels(
            autoPayUseCase.getAutoModels())
        view.onBack()
    }
}
