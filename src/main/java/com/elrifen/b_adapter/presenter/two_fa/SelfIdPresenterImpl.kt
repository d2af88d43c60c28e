/*
 * Submits self-identification details through the shared login flow of BaseLoginPresenterImpl.
 * Binding copies the use case's isReady flag into the view state. createLoginSingle builds an
 * EmployeeIdentity from the view state and returns the use case's updateDetails request. submit
 * subscribes to login() and routes one specific failure code to a dedicated view callback.
 */
package com.elrifen.b_adapter.presenter.two_fa

import auth.twofa.SelfIdPresenter
import auth.twofa.SelfIdSubmission
import auth.twofa.SelfIdView
import com.elrifen.b_adapter.presenter.login.BaseLoginPresenterImpl
import com.elrifen.d_entity.bean.EmployeeIdentity
import io.reactivex.Single
import javax.inject.Inject
import mvp.base.PresenterView
import result.Result
import twofa.usecase.AccountView

class SelfIdPresenterImpl : BaseLoginPresenterImpl<SelfIdView>(), SelfIdPresenter {
    @Inject
    lateinit var twoFaUseCase: AccountView

    private val currentView: SelfIdView?
        get() = request

    override fun bindRequest(view: PresenterView?) {
        this.bindView(view as SelfIdView)
    }

    override fun showResult(data: Any?) {
        bindView(data as SelfIdView)
    }

    fun bindView(view: SelfIdView) {
        super.bindRequest(view)
        // Without a view state the view is stored but its flag is not synced and onBack is not
        // called.
        val viewState = view.viewState ?: return
        viewState.isSubmitted = twoFaUseCase.isReady
        view.onBack()
    }

    override fun onContinue() {
        currentView?.navigateNext()
    }

    override fun onCancel() {
        currentView?.showRetry()
    }

    override fun submit() {
        val viewState: SelfIdSubmission = currentView?.viewState ?: return
        addDisposable(
            login()
                .doOnSuccess {
                    // Only failed results are inspected, and the code is read from the view
                    // state's error, not from the result.
                    if (it.isSuccess.not()) {
                        // error code 4038 is reported through a dedicated view callback
                        if (viewState.error!!.code == 4038) {
                            currentView?.showSelfIdError()
                        }
                    }
                }.subscribe()
        )
    }

    override fun createLoginSingle(): Single<Result> {
        // Throws if no view is bound or the bound view has no state.
        val viewState = currentView?.viewState!!
        val employeeIdentity = EmployeeIdentity(
            viewState.firstName,
            viewState.lastName,
            viewState.ssn,
            viewState.active
        )
        // The cast is unchecked because of generic erasure, so a wrong element type would only
        // fail where a subscriber uses the value.
        @Suppress("UNCHECKED_CAST")
        return twoFaUseCase.updateDetails(employeeIdentity) as Single<Result>
    }

}
