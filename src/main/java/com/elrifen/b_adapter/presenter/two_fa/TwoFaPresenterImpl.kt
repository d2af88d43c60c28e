package com.elrifen.b_adapter.presenter.two_fa

import io.reactivex.android.schedulers.AndroidSchedulers
import com.elrifen.d_entity.bean.ClaimFormData
import errors.ErrorTranslator
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.Result
import app.oidc.PasskeySuccessResult
import io.reactivex.Single
import session.SessionUseCase
import twofa.usecase.AccountView
import javax.inject.Inject
import javax.inject.Named

/**
 * Presenter of the two-factor PIN entry screen: shows where the PIN went and verifies the typed
 * PIN with the remember-device choice. A verified PIN logs the user in; a refused one leaves the
 * server's message in the state.
 */
class TwoFaPresenterImpl : BasePresenter(), TwoFaPresenter {
    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var twoFaUseCase: AccountView

    @Inject
    lateinit var sessionUseCase: SessionUseCase

    private val viewOrNull: TwoFaView?
        get() = request as TwoFaView?

    override fun bindRequest(result: PresenterView?) {
        // The chosen delivery option is the one the options screen sent the PIN by.
        val state = (result as TwoFaView).viewState
        twoFaUseCase.request?.let {
            state.pin.deliveryMethod = it.deliveryMethodType
            state.pin.destination = it.maskedValue ?: ""
        }
        state.deviceRememberCheckVisible = twoFaUseCase.isReady
        super.bindRequest(result)
    }

    override fun start() {
        viewOrNull?.onBack()
    }

    override fun pause() {
        // Nothing runs on between screens: a pending verification is dropped with the screen.
        clearDisposables()
    }

    override fun submitPin() {
        val state = viewOrNull?.viewState ?: return
        // A journey's passcode (the options came from the sign-in journey) goes back to the journey,
        // whose success token then signs in as the journey login does.
        val verification = if (twoFaUseCase.history.any { it.isOidc })
            (twoFaUseCase.fetchByCode(state.enteredPin) as Single<Result>).flatMap { r ->
                if (r.data is PasskeySuccessResult) twoFaUseCase.loginWithAccessToken((r.data as PasskeySuccessResult).token, true) as Single<Result> else Single.just(r)
            }
        else twoFaUseCase.validate(state.enteredPin, state.isDeviceRemembered) as Single<Result>
        addDisposable(
            verification
                .doOnSubscribe {
                    state.isLoading = true
                    viewOrNull?.onBack()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    val result = it as Result
                    if (result.isSuccess && (result.data as? ClaimFormData)?.account != null) {
                        state.isFirstLogin = twoFaUseCase.isFirstLogin()
                        sessionUseCase.startSession()
                        state.setIsLoggedIn(true)
                    } else {
                        state.account = errorTranslator.translate(result.error)
                    }
                }
                .doFinally {
                    state.isLoading = false
                    viewOrNull?.onBack()
                }
                .subscribe()
        )
    }
}
