/*
 * Drives a phone-verification step of two-factor login: the delivery option selected in the view
 * state is saved through loginUseCase as a pin-sent entity, then sent with
 * twoFaUseCase.retryRequest, and the Result decides which screen the view shows. A second path
 * calls submitAll, and on a PasskeySuccessResult it stores the token as the username and chains
 * into login(), which builds its Single through createLoginSingle. Each request sets
 * viewState.submitting to true on subscribe and back to false in doFinally, calling updateView
 * both times, and is registered through addDisposable. The view is read from request at every use
 * and each access is null-safe.
 */
package com.elrifen.b_adapter.presenter.passkey

import phoneverification.EnterPhoneVerificationPresenter
import phoneverification.EnterPhoneVerificationView
import app.oidc.ActionType
import app.oidc.AppDataResult
import app.oidc.PasskeyRetryResult
import app.oidc.PasskeySuccessResult
import auth.twofa.DeliveryMethod
import com.elrifen.b_adapter.presenter.login.BaseLoginPresenterImpl
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import io.reactivex.Single
import receipt.ReceiptOptions
import javax.inject.Inject
import result.Result
import twofa.usecase.AccountView

/**
 * This file holds EnterPhoneVerificationPresenterImpl
 */
class EnterPhoneVerificationPresenterImpl : BaseLoginPresenterImpl<EnterPhoneVerificationView>(), EnterPhoneVerificationPresenter {

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var twoFaUseCase: AccountView

    private val view: EnterPhoneVerificationView?
        get() = request

    /**
     * Every caller passes a one-element list, and pinSent is always true here.
     */
    private fun buildOptionsEntity(emailInput: List<TwoFaDeliveryOptions>): TwoFactorAuthEntity {
        val pinDeliveryOptionEntity = TwoFactorAuthEntity()
        pinDeliveryOptionEntity.pinDeliveryOptionEntities = emailInput
        pinDeliveryOptionEntity.pinSent = true
        return pinDeliveryOptionEntity
    }

    /**
     * Only type, address, hint and primary are carried over from the DeliveryMethod.
     */
    private fun toPinDeliveryOptionEntity(selectedOption: DeliveryMethod): TwoFaDeliveryOptions {
        return TwoFaDeliveryOptions(
            selectedOption.type,
            selectedOption.address,
            selectedOption.hint,
            selectedOption.primary
        )
    }

    /**
     * The success checks are separate ifs, not else-branches, so each one is tested against
     * result.data. An AppDataResult replaces the saved option with a TEXT_MESSAGE option that is
     * marked verified, takes the app data as its hint, and then opens passcode collection. A
     * failed Result puts the translated error in viewState and shows the login error.
     */
    private fun setOidcPinDeliveryOption(pinDeliveryOptionEntity: TwoFaDeliveryOptions) {
        addDisposable(
            (this.twoFaUseCase.retryRequest(pinDeliveryOptionEntity) as Single<Result>)
                .doOnSubscribe {
                    // Runs before the request starts, so updateView shows the in-progress state.
                    view?.viewState?.submitting = true
                    view?.updateView()
                }
                .subscribeOn(ReceiptOptions.scheduler())
                .doOnSuccess { result: Result ->
                    if (result.isSuccess) {
                        if (result.data == ActionType.HighRiskMobileEducation.value) {
                            view?.showHighRiskMobileEducation()
                        }
                        if (result.data == ActionType.CollectPasscode.value) {
                            view?.showPasscodeCollect()
                        }
                        if (result.data is AppDataResult) {
                            loginUseCase.saveTwoFactorAuth(
                                buildOptionsEntity(
                                    listOf(
                                        TwoFaDeliveryOptions(
                                            "TEXT_MESSAGE",
                                            null,
                                            (result.data as AppDataResult).data,
                                            true
                                        ).apply {
                                            verified = true
                                        }
                                    )
                                )
                            )
                            view?.showPasscodeCollect()
                        }
                    } else {
                        view.let {
                            it?.viewState?.error = errorTranslator.translate(result.error)
                            it?.showLoginError()
                        }
                    }
                }
                .doFinally {
                    // doFinally runs after success and after an error, so submitting never stays
                    // true.
                    view?.viewState?.submitting = false
                    view?.updateView()
                }
                .subscribe()
        )
    }

    override fun onNextClicked() {
        view?.let { view ->
            view.viewState?.selectedOption?.let { selectedOption ->
                val pinDeliveryOptionEntity = toPinDeliveryOptionEntity(selectedOption)
                // The option is saved before the request goes out, so loginUseCase holds it even
                // when retryRequest fails.
                loginUseCase.saveTwoFactorAuth(buildOptionsEntity(listOf(pinDeliveryOptionEntity)))
                setOidcPinDeliveryOption(pinDeliveryOptionEntity)
            }
        }
    }

    /**
     * After the base binding, settings come from twoFaUseCase. If twoFaUseCase already has a
     * request, its delivery method becomes the selected option and the view is sent back through
     * onBack. The !! throws when the view has no viewState.
     */
    override fun bindRequest(view: EnterPhoneVerificationView) {
        super.bindRequest(view)
        view.viewState!!.let { viewState ->
            viewState.settings = twoFaUseCase.settings
            twoFaUseCase.request?.let {
                viewState.selectedOption = DeliveryMethod(
                    it.deliveryMethodType,
                    it.deliveryMethodSourceID,
                    it.maskedValue,
                    it.isOidc,
                    it.listIndex
                )
                view.onBack()
            }
        }
    }

    override fun onInternationalPhoneNumberSelected() {
        addDisposable(
            (twoFaUseCase.submitAll() as Single<Result>)
                .doOnSubscribe {
                    view?.viewState?.submitting = true
                    view?.updateView()
                }
                .subscribeOn(ReceiptOptions.scheduler())
                .flatMap {
                    // Only a PasskeySuccessResult goes on to login(), with its token as the
                    // username. Any other Result passes through unchanged to doOnSuccess.
                    if (it.data is PasskeySuccessResult) {
                        view?.viewState?.username = (it.data as PasskeySuccessResult).token
                        login()
                    } else Single.just<Result>(it)
                }
                .doOnSuccess { result: Result? ->
                    if (result != null) {
                        if (result.isSuccess) {
                            if (result.data == ActionType.HighRiskMobileEducation.value) {
                                view?.showHighRiskMobileEducation()
                            } else if (result.data is FailedPasskeyRegistrationResponse) {
                                (result.data as FailedPasskeyRegistrationResponse).app_data?.let {
                                    loginUseCase.reportFailedPasskeyRegistration(PasskeyRetryResult(it.completedSelfieIDV, it.passkeyRetryAllowed))
                                }
                                view?.showPasskeyRetry()
                            }
                        } else {
                            view.let { v ->
                                v?.viewState?.error = errorTranslator.translate(result.error)
                                v?.showLoginError()
                            }
                        }
                    }
                }
                .doFinally {
                    view?.viewState?.submitting = false
                    view?.updateView()
                }
                .subscribe()
        )
    }

    /**
     * Reads the username set in onInternationalPhoneNumberSelected. The !! throws if the view, its
     * state or the username is null, so login() must run after that assignment.
     */
    override fun createLoginSingle() = baseLoginUseCase.loginWithAccessToken(view?.viewState?.username!!, true) as Single<Result>

    override fun setInternationalMode(isInternational: Boolean) {
        view?.viewState?.internationalMode = isInternational
        view?.onBack()
    }

    override fun showLoading() {
        view?.showLoading()
    }

    override fun hideLoading() {
        view?.hideLoading()
    }

    override fun showError() {
        view?.showError()
    }

    /**
     * The phone number is cleared only when the error message does not start with "E", ignoring
     * case. For example, "Expired" keeps the number and "invalid" clears it. The error is reset in
     * both cases, and nothing happens if viewState is null.
     */
    override fun clearPhoneNumber() {
        view?.viewState?.let {
            it.error?.message?.takeIf { message -> !message.startsWith("E", true) }?.run {
                view?.clearPhoneNumber()
            }
            it.error = null
        }
    }

    /**
     * Follows the same path as onNextClicked, but the copied option has isVoiceCall = true, so the
     * resend asks for a voice call using the same selected method.
     */
    override fun onResendPinClicked() {
        view?.let { view ->
            view.viewState?.selectedOption?.let { selectedOption ->
                val pinDeliveryOptionEntity = toPinDeliveryOptionEntity(selectedOption).copy(isVoiceCall = true)
                this@EnterPhoneVerificationPresenterImpl.loginUseCase.saveTwoFactorAuth(buildOptionsEntity(listOf(pinDeliveryOptionEntity)))
                setOidcPinDeliveryOption(pinDeliveryOptionEntity)
            }
        }
    }
}
