package com.elrifen.b_adapter.presenter.two_fa

import auth.twofa.AccountVerificationPresenter
import auth.twofa.AccountVerificationView
import auth.twofa.SelfIdForm
import com.elrifen.d_entity.bean.EmployeeIdentity
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import errors.ErrorTranslator
import result.Result
import twofa.usecase.AccountView

/**
 * Presenter for self-identification during account verification. Both bind entry points route
 * through bindView.
 */
class AccountVerificationSelfIdPresenterImpl : BasePresenter(), AccountVerificationPresenter {
    @Inject
    lateinit var twoFaUseCase: AccountView

    @Named
    @Inject
    lateinit var errorTranslator: ErrorTranslator

    private val currentView: AccountVerificationView?
        get() = getRequest() as AccountVerificationView?

    override fun bindRequest(view: PresenterView?) {
        this.bindView(view as AccountVerificationView)
    }

    override fun showResult(data: Any?) {
        this.bindView(data as AccountVerificationView)
    }

    /**
     * The view must carry a non-null selfIdForm, or this throws. It seeds submitted from the use
     * case's readiness, then redraws.
     */
    fun bindView(view: AccountVerificationView) {
        super.bindRequest(view)
        val form = view.selfIdForm!!
        form.submitted = twoFaUseCase.isReady
        view.onBack()
    }

    override fun validateSelfId() {
        // With no bound view or no form, nothing is sent.
        val form: SelfIdForm = currentView?.selfIdForm ?: return
        val employeeIdentity = EmployeeIdentity(
            form.firstName,
            form.lastName,
            form.ssn,
            form.active
        )
        addDisposable(
            twoFaUseCase.confirmDetails(employeeIdentity = employeeIdentity)
                .g {
                    form.loading = true
                    currentView?.onBack()
                }
                .h { result: Result ->
                    when (result.isSuccess) {
                        true -> {
                            form.pending = twoFaUseCase.hasPendingChanges()
                        }

                        else -> {
                            // expired is recomputed on every failure, so a later error with
                            // another code clears it.
                            form.error = errorTranslator.translate(result.error)
                            // error code 4040 marks the form as expired
                            form.expired = form.error!!.code == 4040
                        }
                    }
                }
                .d {
                    stopLoadingAndRefresh(
                        form = form
                    )
                }
                .r()
        )
    }

    /**
     * Updates the form captured at submit time, so loading is cleared even after the view is
     * unbound; only the redraw is skipped then.
     */
    private fun stopLoadingAndRefresh(
        form: SelfIdForm
    ) {
        form.loading = false
        currentView?.onBack()
    }
}
