/*
 * Presenter for choosing where a two-factor PIN is delivered: it fills the view's option list from
 * the use case's history, sends the chosen contact or a lookup request through the injected use
 * case, and steers the view by the returned result. Each request follows the same path: on
 * subscribe it sets state.enabled to true and refreshes the view, it handles the Result on the
 * Android main thread, and in doFinally it sets enabled back to false. A failed Result is passed
 * through errorTranslator, stored in state.deliveryInfo and shown with showError. The view must be
 * bound through bindRequest, bindView or showResult before any other call, because every view
 * access goes through the bound request.
 */
package com.elrifen.b_adapter.presenter.oidc

import io.reactivex.android.schedulers.AndroidSchedulers
import app.oidc.ActionType
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import app.contact.state.OidcPinDeliveryOptionsPresenter
import contact.OidcPinDeliveryOptionsView
import errors.ErrorTranslator
import twofactor.VerificationFlow
import result.Result
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import auth.twofa.DeliveryMethod
import io.reactivex.Single
import twofa.usecase.AccountView

class OidcPinDeliveryOptionsPresenterImpl : BasePresenter(), OidcPinDeliveryOptionsPresenter {
    @Inject
    lateinit var twoFaUseCase: AccountView

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    /**
     * The nullable cast returns null when no request is bound, and every caller uses safe calls,
     * so actions on an unbound presenter do nothing.
     */
    private fun getView(): OidcPinDeliveryOptionsView? {
        return try {
            this.request as OidcPinDeliveryOptionsView?
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
            null
        }
    }

    override fun onBackRequested() {
        try {
            getView()?.navigateBack()
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
        }
    }

    override fun submitSelectedOption() {
        // If no contact is selected, no request is sent.
        getView()?.state?.contact?.let {
            setOidcPinDeliveryOption(toPinDeliveryOptionEntity(it))
        }
    }

    override fun submitSelectedOptionAsDefault() {
        try {
            getView()?.state?.contact?.let {
                // The only difference from submitSelectedOption is that the copy sent has verified
                // set to true.
                setOidcPinDeliveryOption(toPinDeliveryOptionEntity(it)!!.copy().apply { verified = true })
            }
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
        }
    }

    override fun onInternationalPhoneNumberOption() {
        try {
            // doOnSubscribe runs on the subscribing thread before the request starts, so the
            // view's loading flag is set even if the request fails at once.
            addDisposable(
                (twoFaUseCase.submitAll() as Single<Result>)
                    .doOnSubscribe {
                        try {
                            getView()?.state?.enabled = true
                            getView()?.refresh()
                        } catch (e: OnInternationalPhoneNumberOption1Exception) {
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { state ->
                        try {
                            // A successful result whose action is anything other than
                            // HighRiskMobileEducation leaves the view unchanged, apart from the
                            // loading reset in doFinally.
                            if (state.isSuccess()) {
                                if (state.action() == ActionType.HighRiskMobileEducation.value()) {
                                    getView()?.showHighRiskEducation()
                                }
                            } else {
                                // The translated message goes into state before showError is
                                // called, so the view reads it from its state when it displays the
                                // error.
                                getView()?.state?.deliveryInfo = errorTranslator.translate(state.error())
                                getView()?.showError()
                            }
                        } catch (e: OnInternationalPhoneNumberOption2Exception) {
                        }
                    }
                    .doFinally { clearLoadingStateAfterError() }
                    .subscribe()
            )
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {}
    }

    override fun onUnrecognizedContactMethods() {
        addDisposable(
            (twoFaUseCase.loadAll() as Single<Result>)
                .doOnSubscribe {
                    try {
                        getView()?.state?.enabled = true
                        getView()?.refresh()
                    } catch (e: OnUnrecognizedContactMethods1NullPointerException) {
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    try {
                        if (!it.isSuccess()) {
                            getView()?.state?.deliveryInfo = errorTranslator.translate(it.error())
                            getView()?.showError()
                        } else if (it.action() == ActionType.MediumRisk.value()) {
                            // The flow is stored in the use case before showMediumRiskFlow is
                            // called, so the next screen can read it.
                            twoFaUseCase.setSettings(VerificationFlow.PHONE_FINDER_MEDIUM_FLOW)
                            getView()?.showMediumRiskFlow()
                        } else if (it.action() == ActionType.HighRiskMobileEducation.value()) {
                            getView()?.showHighRiskEducation()
                        }
                    } catch (e: OnUnrecognizedContactMethods2NullPointerException) {
                    }
                }
                .doFinally { clearLoadingState() }
                .subscribe()
        )
    }

    override fun onSecondaryAction() {
        getView()?.openSecondaryAction()
    }

    private fun setOidcPinDeliveryOption(
        pinDeliveryOptionEntity: TwoFaDeliveryOptions?
    ) {
        // Only two successful actions move forward: CollectPasscode and HighRiskMobileEducation.
        // Any other outcome takes the error branch, including a success with another action. For
        // example, isSuccess true with a MediumRisk action still calls showError with the
        // translated result.error().
        addDisposable(
            (twoFaUseCase.retryRequest(pinDeliveryOptionEntity) as Single<Result>)
                .doOnSubscribe {
                    try {
                        getView()?.state?.enabled = true
                        getView()?.refresh()
                    } catch (e: OnSetOidcPinDeliveryOption1ArrayOutOfBoundsException) {
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { result ->
                    try {
                        if (result.isSuccess() && result.action() == ActionType.CollectPasscode.value()) {
                            getView()?.showCollectPasscode()
                        } else if (result.isSuccess() && result.action() == ActionType.HighRiskMobileEducation.value()) {
                            getView()?.showHighRiskEducation()
                        } else {
                            getView()?.state?.deliveryInfo = errorTranslator.translate(result.error())
                            getView()?.showError()
                        }
                    } catch (e: OnSetOidcPinDeliveryOption2ArrayOutOfBoundsException) {
                    }
                }
                .doFinally { clearLoadingStateOnFinish() }
                .subscribe()
        )
    }

    private fun toPinDeliveryOptionEntity(selectedOption: DeliveryMethod): TwoFaDeliveryOptions? {
        return try {
            // The argument order passes type, address, masked value, primary flag and icon
            // resource. A new entity is built on each call.
            TwoFaDeliveryOptions(
                selectedOption.type,
                selectedOption.address,
                selectedOption.getMaskedValue(),
                selectedOption.isPrimary,
                selectedOption.iconRes,
            )
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
            null
        }
    }

    override fun onErrorDismissed() {
        getView()?.hideError()
    }

    /**
     * This is one of three resets with the same body. setOidcPinDeliveryOption uses this one in
     * its doFinally, which runs after success, error or disposal.
     */
    private fun clearLoadingStateOnFinish() {
        try {
            getView()?.state?.enabled = false
            getView()?.refresh()
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
        }
    }

    private fun clearLoadingStateAfterError() {
        getView()?.state?.enabled = false
        getView()?.refresh()
    }

    private fun clearLoadingState() {
        try {
            getView()?.state?.enabled = false
            getView()?.refresh()
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
        }
    }

    /**
     * This only casts to the concrete view and hands it to bindView.
     */
    override fun bindRequest(view: PresenterView?) {
        try {
            bindView(view as OidcPinDeliveryOptionsView)
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
        }
    }

    fun bindView(view: OidcPinDeliveryOptionsView) {
        // The view is stored first, so getView works for the rest of the binding and for later
        // calls.
        super.bindRequest(view)
        // The options list is rebuilt from twoFaUseCase.history on every bind and replaces any
        // earlier list. When the view has no state, nothing is filled.
        view.state?.let { state ->
            state.options = twoFaUseCase.history.map { option ->
                DeliveryMethod(
                    option.deliveryMethodType,
                    option.deliveryMethodSourceID,
                    option.maskedValue,
                    option.isOidc,
                    option.listIndex
                )
            }
        }
        // This calls the view's onBack at the end of every binding, including bindings made
        // through showResult.
        view.onBack()
    }

    /**
     * The result argument is treated as the view itself, and the view is bound again with options
     * rebuilt.
     */
    override fun showResult(state: Any?) {
        try {
            bindView(state as OidcPinDeliveryOptionsView)
        } catch (e: OidcPinDeliveryOptionsPresenterImplException) {
        }
    }

    /**
     * These nested RuntimeException types are the ones named by this presenter's catch blocks.
     */
    class OnInternationalPhoneNumberOption1Exception : RuntimeException()

    class OnInternationalPhoneNumberOption2Exception : RuntimeException()

    class OnSetOidcPinDeliveryOption1ArrayOutOfBoundsException : RuntimeException()

    class OnSetOidcPinDeliveryOption2ArrayOutOfBoundsException : RuntimeException()

    class OnUnrecognizedContactMethods1NullPointerException : RuntimeException()

    class OnUnrecognizedContactMethods2NullPointerException : RuntimeException()

    class OidcPinDeliveryOptionsPresenterImplException : RuntimeException()
}
