/*
 * Presenter for a plan settings screen that shows up to two option cards. attachView stores the
 * view and, when it has state, loads the program option cards. On success it maps the first card
 * into state.start and the second into state.end. On failure it stores a translated error, and in
 * both cases it hides the view through closeView. showCompletion selects the option named by
 * state.label, enables the state and calls onBack.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import result.Result
import errors.ErrorTranslator
import mvp.base.BasePresenter
import mvp.base.PresenterView
import app.obtaro.AutoPayOptionsMapper
import app.obtaro.HasPlanSettingsState
import app.obtaro.CompletionView as ObtaRoSettingsPresenter
import result.ApiError
import receipt.ReceiptOptions
import usecase.AutoPayUseCase
import javax.inject.Inject
import javax.inject.Named

class ObtaRoSettingsPresenterImpl @Inject constructor() : BasePresenter(),
    ObtaRoSettingsPresenter {
    @Inject
    lateinit var autoPayUseCase: AutoPayUseCase

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    /**
     * Called from doFinally, so isVisible ends false after both success and error.
     */
    private fun closeView(view: HasPlanSettingsState) {
        view.state?.isVisible = false
        view.onBack()
    }

    /**
     * The view must implement HasPlanSettingsState for the cast.
     */
    override fun bindRequest(view: PresenterView?) {
        try {
            attachView(view as HasPlanSettingsState)
        } catch (e: PresenterException) {
        }
    }

    override fun showResult(data: Any?) {
        try {
            attachView(data as HasPlanSettingsState)
        } catch (e: PresenterException) {
        }
    }

    override fun showCompletion() {
        try {
            // state.label must be non-null, or the !! throws before the state is enabled.
            autoPayUseCase.selectOption((request as HasPlanSettingsState?)?.state?.label!!)
            (request as HasPlanSettingsState?)?.state?.isEnabled = true
            (request as HasPlanSettingsState?)?.onBack()
        } catch (e: PresenterException) {
        }
    }

    fun attachView(view: HasPlanSettingsState) {
        super.bindRequest(view)

        // A view without state is bound, but no load is subscribed.
        if (view.state != null) {
            val pipeline = autoPayUseCase
                .getProgramOptionsOptionCards()
                .doOnSubscribe {
                    try {
                        view.state?.isVisible = true
                        view.onBack()
                    } catch (e: SuccessException) {
                    }
                }
                .observeOn(ReceiptOptions.scheduler())
                .doOnSuccess {
                    try {
                        if ((it as Result).isSuccess) {
                            // The list needs at least one card for index 0. With two cards, start
                            // comes from [0] and end from [1]. With one card, end keeps its
                            // previous value.
                            val enrolled = it.value() as List<PnpAutoPayOptionsEntity>
                            view.state?.start = AutoPayOptionsMapper
                                .toAutoPayModel(enrolled[0])
                            if (enrolled.size > 1)
                                view.state?.end = AutoPayOptionsMapper.toAutoPayModel(enrolled[1])
                        } else {
                            view.state?.setPayload(errorTranslator.translate(it.error()))
                        }

                    } catch (e: ResultException) {
                    }
                }
                .doFinally { closeView(view) }

            // The subscription is registered with addDisposable so the base presenter can dispose
            // it.
            addDisposable(pipeline.subscribe())
        }
    }

    /**
     * Marker exception types named by the catch blocks above.
     */
    class PresenterException: RuntimeException()
    class SuccessException: RuntimeException()
    class ResultException: RuntimeException()
}
