package com.elrifen.b_adapter.presenter.two_fa

import com.elrifen.d_entity.bean.ReferenceWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import errors.ErrorTranslator
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import auth.twofa.AccountVerificationOptionsPresenter
import twofa.AccountVerificationOptionsView
import auth.twofa.DeliveryMethod
import twofa.usecase.AccountView
import javax.inject.Inject
import javax.inject.Named

class AccountVerificationOptionsPresenterImpl : BasePresenter(), AccountVerificationOptionsPresenter {

    @Named @Inject
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var twoFaUseCase: AccountView

    // Clears the sending flag once the request has finished
    private fun finishLoading() {
        (view() as AccountVerificationOptionsView?)?.state!!.sending = false
        (view() as AccountVerificationOptionsView?)?.refresh()
    }

    override fun onPinOrActivationLinkRequested() {
        // Without a bound state or a selected method, no request is made.
        val state = (view() as AccountVerificationOptionsView?)?.state ?: return
        val selectedMethod = state.selectedMethod ?: return
        val option = TwoFaDeliveryOptions(selectedMethod.type, selectedMethod.address, selectedMethod.selected)

        twoFaUseCase.cancelRequest(option)
                .g {
                    // Writes to the state captured before the request, not to a state re-read from
                    // the view.
                    state.sending = true
                    (view() as AccountVerificationOptionsView?)?.refresh()
                }.p(Db.a_2.b())
                .h { result ->
                    if (result.isSuccess) {
                        // A null reference means the request needs no follow-up; a non-null one
                        // goes to onReferenceReceived.
                        if ((result.data as ReferenceWrapper).reference == null) {
                            (view() as AccountVerificationOptionsView?)?.onRequestSucceeded()
                        } else {
                            (view() as AccountVerificationOptionsView?)?.onReferenceReceived()
                        }
                    } else {
                        // The translated error is stored in the state before showError, so the
                        // view can read it there.
                        state.confirmation = errorTranslator.translate(result.error as ApiError?)
                        (view() as AccountVerificationOptionsView?)?.showError()
                    }
                }
                .e { finishLoading() }
                .r()
                .also(this::addDisposable)
    }

    override fun showPinScreen() {
        (view() as AccountVerificationOptionsView?)?.openPinScreen()
    }

    override fun showActivationScreen() {
        (view() as AccountVerificationOptionsView?)?.openActivationScreen()
    }

    override fun showResult(result: Any?) {
        bindView(result as AccountVerificationOptionsView)
    }

    override fun bindRequest(request: PresenterView) {
        bindView(request as AccountVerificationOptionsView)
    }

    fun bindView(view: AccountVerificationOptionsView) {
        super.bindRequest(view)
        // Binding requires a non-null state; the method list is rebuilt from the notices on every
        // bind.
        val state = view.state!!
        state.methods = twoFaUseCase.notices.map { DeliveryMethod(it.deliveryMethodType, it.deliverySourceId, it.maskedValue, it.isOidc) }
    }
}
