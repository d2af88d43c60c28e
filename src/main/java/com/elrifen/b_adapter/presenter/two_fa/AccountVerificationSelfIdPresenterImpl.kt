/*
 * Confirms an employee's self-identification details for account verification and keeps the bound
 * view's form in step with the request. A bound view's form first gets its submitted flag from the
 * use case's isReady. validateSelfId then builds an EmployeeIdentity from the form and subscribes
 * to confirmDetails. The loading, navigation and dialog flags are written straight onto the shared
 * form object, and onBack is called on the view after each change of loading state.
 */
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

class AccountVerificationSelfIdPresenterImpl : BasePresenter(), AccountVerificationPresenter {
    @Inject
    lateinit var twoFaUseCase: AccountView

    @Named
    @Inject
    lateinit var errorTranslator: ErrorTranslator

    /**
     * Casts the base presenter's request to the view type, so it is null until a view is bound;
     * validateSelfId then returns without doing anything.
     */
    private val currentView: AccountVerificationView?
        get() = request as AccountVerificationView?

    override fun bindRequest(view: PresenterView?) {
        this.bindView(view as AccountVerificationView)
    }

    override fun showResult(data: Any?) {
        this.bindView(data as AccountVerificationView)
    }

    fun bindView(view: AccountVerificationView) {
        super.bindRequest(view)
        // Throws if the bound view has no form yet.
        val form = view.viewState!!
        form.submitted = twoFaUseCase.isReady
        view.onBack()
    }

    override fun validateSelfId() {
        val form: SelfIdForm = currentView?.viewState ?: return
        val employeeIdentity = EmployeeIdentity(
            form.firstName,
            form.lastName,
            form.ssn,
            form.active
        )
        addDisposable(
            twoFaUseCase.confirmDetails(employeeIdentity)
                .doOnSubscribe {
                    // Loading starts at subscription, before confirmDetails emits.
                    form.isLoading = true
                    currentView?.onBack()
                }
                .doOnSuccess { answer ->
                    val result = answer as Result
                    when (result.isSuccess) {
                        true -> {
                            // On success the form only records whether the use case still has
                            // pending changes.
                            form.isPendingNavigation = twoFaUseCase.hasPendingChanges()
                        }

                        else -> {
                            // On failure the translated error is kept on the form for a dialog.
                            form.dialogData = errorTranslator.translate(result.error)
                            // error code 4040 marks the form as expired
                            form.isDialogPending = form.dialogData!!.code == 4040
                        }
                    }
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the loading flag is
                    // cleared in every case.
                    stopLoadingAndRefresh(
                        form = form
                    )
                }
                .subscribe()
        )
    }

    private fun stopLoadingAndRefresh(
        form: SelfIdForm
    ) {
        form.isLoading = false
        currentView?.onBack()
    }
}
