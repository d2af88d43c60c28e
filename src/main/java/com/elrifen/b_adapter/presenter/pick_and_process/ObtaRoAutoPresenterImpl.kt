/*
 * Fills a summary state with flags and auto-pay rows taken from the rollover and auto-pay use
 * cases, and sets single flags when processing starts or is cancelled. Each method returns early
 * when summaryState is null; otherwise it calls the view's onBack after writing.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import usecase.AutoPayUseCase
import mvp.base.PresenterView
import mvp.base.BasePresenter
import app.obtaro.AutoPayOptionsMapper
import app.obtaro.HasSummaryState
import app.obtaro.ResultActions
import pickandprocessusecases.RolloverClaimsUseCase
import javax.inject.Inject

class ObtaRoAutoPresenterImpl : BasePresenter(),
    ResultActions {

    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase

    @Inject
    lateinit var autoPayUseCase: AutoPayUseCase

    override fun startProcessing() {
        view<HasSummaryState>()?.let {
            // This return is inside an inline let, so it exits startProcessing itself.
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
     * The cast throws if the request is null or of another view type.
     */
    override fun bindRequest(request: PresenterView?) = attachView(request as HasSummaryState)

    fun attachView(view: HasSummaryState) {
        super.bindRequest(view)
        if (view.summaryState == null) return
        view.summaryState!!.active = rolloverClaimsUseCase.isRolloverClaimsEnabled
        view.summaryState!!.ready = autoPayUseCase.isArEnabled()
        view.summaryState!!.complete = autoPayUseCase.isAutoPmpEnabled()
        // getOptions is cast to a nullable list of PnpAutoPayOptionsEntity before mapping.
        view.summaryState!!.rows = AutoPayOptionsMapper.toAutoPayModels(
            autoPayUseCase.getOptions() as List<com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity>?)
        view.onBack()
    }
}
