/*
 * Drives the two-factor delivery option screen. Binding the view fills its state with
 * DeliveryMethod entries built from the use case's notices, and continuing submits the selected
 * method. Submission copies that method into a TwoFaDeliveryOptions, keeps isSending set while the
 * call runs, then navigates on, opens a confirm dialog, or stores a translated error. The
 * remaining click handlers only forward to view navigation.
 */
package com.elrifen.b_adapter.presenter.two_fa

import com.elrifen.d_entity.bean.ReferenceWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import errors.ErrorTranslator
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import result.Result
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
        (request as AccountVerificationOptionsView?)?.viewState?.isSending = false
        (request as AccountVerificationOptionsView?)?.updateLoadingState()
    }

    override fun submitSelection() {
        // Returns silently when no view or state is bound, or when no method is selected, so no
        // request is made.
        val state = (request as AccountVerificationOptionsView?)?.viewState ?: return
        val selectedMethod = state.selectedMethod ?: return
        // Copies type, address, hint and primary from the selected method in constructor order.
        val option = TwoFaDeliveryOptions(selectedMethod.type, selectedMethod.address, selectedMethod.hint, selectedMethod.primary)

        // isSending is set on subscribe and cleared by finishLoading in doFinally, which runs
        // after success, error or disposal.
        twoFaUseCase.cancelRequest(option)
                .doOnSubscribe {
                    state.isSending = true
                    (request as AccountVerificationOptionsView?)?.updateLoadingState()
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { answer ->
                    val result = answer as Result
                    if (result.isSuccess) {
                        // On success, a ReferenceWrapper with null claimsData leads to the confirm
                        // dialog, and any non-null claimsData leads to the next screen.
                        if ((result.data as ReferenceWrapper).claimsData == null) {
                            (request as AccountVerificationOptionsView?)?.showConfirmDialog()
                        } else {
                            (request as AccountVerificationOptionsView?)?.navigateNext()
                        }
                    } else {
                        // The translated error is stored in state before the view is told to show
                        // it, so the view reads it from there.
                        state.confirmation = errorTranslator.translate(result.error as ApiError?)
                        (request as AccountVerificationOptionsView?)?.showErrorMessage()
                    }
                }
                .doFinally { finishLoading() }
                .subscribe()
                .also(this::addDisposable)
    }

    override fun onPrimaryClicked() {
        (request as AccountVerificationOptionsView?)?.openTerms()
    }

    override fun onSecondaryClicked() {
        (request as AccountVerificationOptionsView?)?.openPrivacy()
    }

    override fun onContinueClicked() {
        submitSelection()
    }

    override fun onCancelClicked() {
        (request as AccountVerificationOptionsView?)?.goBack()
    }

    /**
     * This method and showActivationScreen both end in the same navigateNext call.
     */
    override fun showPinScreen() {
        (request as AccountVerificationOptionsView?)?.navigateNext()
    }

    override fun showActivationScreen() {
        (request as AccountVerificationOptionsView?)?.navigateNext()
    }

    override fun showResult(result: Any?) {
        bindView(result as AccountVerificationOptionsView)
    }

    override fun bindRequest(request: PresenterView?) {
        bindView(request as AccountVerificationOptionsView)
    }

    /**
     * viewState is asserted non-null, so binding a view without state throws. Each notice maps its
     * type, source id, masked value and OIDC flag onto a DeliveryMethod, which replaces the
     * previous list.
     */
    fun bindView(view: AccountVerificationOptionsView) {
        super.bindRequest(view)
        val state = view.viewState!!
        state.methods = twoFaUseCase.notices.map { DeliveryMethod(it.deliveryMethodType, it.deliveryMethodSourceID, it.maskedValue, it.isOidc) }
    }
}
