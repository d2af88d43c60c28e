/*
 * Loads carriers from the rollover claims use case and writes either the mapped plan list or a
 * translated error into the view's plans state. Both bindRequest and showResult route through
 * subscribeRollovers, which binds the view before it subscribes. While the request is in flight,
 * isEnabled is true, and onBack is called at the start and at the end so the view redraws.
 * Separately, dismiss copies the current auto-pay and rollover flags into the plans state before
 * returning.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.ClosableView
import app.obtaro.HasPlansState
import app.obtaro.HealthPlanCarrierMapper as PlansMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import usecase.AutoPayUseCase
import pickandprocessusecases.RolloverClaimsUseCase
import errors.ErrorTranslator
import result.ApiError
import result.Result
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import mvp.base.BasePresenter
import mvp.base.PresenterView

class ParticipatingHealthPlansPresenterImpl : BasePresenter(), ClosableView {
    @Inject
    lateinit var rolloverClaimsUseCase: RolloverClaimsUseCase
    @Inject
    lateinit var autoPayUseCase: AutoPayUseCase
    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    public override fun dismiss() {
        if (request != null) {
            val plansState = (request as HasPlansState).plansState

            if (plansState != null) {
                // Each flag is read from the use cases at dismiss time. Reopening the screen
                // therefore shows their current values rather than values cached from an earlier
                // load.
                plansState.isChecked = autoPayUseCase.isArEnabled()
                plansState.setPinned(autoPayUseCase.isAutoPmpEnabled())
                plansState.isDirty = rolloverClaimsUseCase.isRolloverClaimsEnabled
                plansState.isVisible = true
            }

            (request as HasPlansState).onBack()
        }
    }

    override fun bindRequest(request: PresenterView?) {
        subscribeRollovers(request as HasPlansState)
    }

    override fun showResult(response: Any?) {
        val response = response as HasPlansState
        subscribeRollovers(response)
    }

    fun subscribeRollovers(response: HasPlansState) {
        // This calls the base implementation directly, because the overridden bindRequest calls
        // back into this method.
        super.bindRequest(response)

        if (response.plansState != null) {
            val onUiThread = AndroidSchedulers.mainThread()
            // doOnSubscribe runs on the subscribing thread before observeOn takes effect.
            // doOnSuccess and doFinally run after observeOn, so state writes from the result
            // happen on the main thread. The disposable is kept by the base class through
            // addDisposable.
            addDisposable((rolloverClaimsUseCase
                    .carriers as io.reactivex.Single<Result>)
                    .doOnSubscribe(SetEnabledConsumer(response))
                    .observeOn(onUiThread)
                    .doOnSuccess(RolloverResultConsumer(response, this))
                    .doFinally { unlockView(response) }
                    .subscribe())
        }
    }

    /**
     * This runs from doFinally, which fires after success, error or disposal. Paired with
     * SetEnabledConsumer, it means isEnabled is true only between subscription and termination.
     */
    private fun unlockView(response: HasPlansState) {
        val ps = response.plansState!!
        ps.isEnabled = false
        response.onBack()
    }

    private class SetEnabledConsumer internal constructor(private val view: HasPlansState) : Consumer<Disposable> {
        override fun accept(result: Disposable) {
            val ps = view.plansState!!
            ps.isEnabled = true
            view.onBack()
        }
    }

    private class RolloverResultConsumer internal constructor(private val view: HasPlansState, private val presenter: ParticipatingHealthPlansPresenterImpl) : Consumer<Result> {
        override fun accept(result: Result) {
            val ps = view.plansState!!
            // A successful result must carry a list that can be mapped to carriers. A failed one
            // must carry an ApiError, which errorTranslator turns into the payload. This consumer
            // never calls onBack; the redraw comes from unlockView afterwards.
            if (result.isSuccess) {
                ps.setPlans(PlansMapper.toCarrierList(result.data as List<com.elrifen.d_entity.bean.FourStringHolder>))
            } else {
                ps.setPayload(presenter.errorTranslator.translate(result.error as ApiError))
            }
        }
    }
}
