/*
 * Drives the failed passkey registration screen: binding copies the retry flag and selfie status
 * from loginUseCase into the view state, then calls onBack on the view. Try-again and login clicks
 * each send a FailedPasskeyAction value through fetchOption. The response then either triggers
 * high-risk education, refreshes the state from the returned app data, or stores the authenticated
 * username and runs login(), whose single comes from createLoginSingle. The view is read from the
 * base class on every access, and loading is switched on and off around each request.
 */
package com.elrifen.b_adapter.presenter.passkey

import com.elrifen.b_adapter.presenter.login.BaseLoginPresenterImpl
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import javax.inject.Inject
import app.oidc.ActionType
import io.reactivex.Single
import oidc.PasskeySuccessfullyAuthenticated
import passkey.FailedPasskeyAction
import passkey.FailedPasskeyRegistrationPresenter
import passkey.FailedPasskeyRegistrationView
import result.Result

class FailedPasskeyRegistrationPresenterImpl : BaseLoginPresenterImpl<FailedPasskeyRegistrationView>(), FailedPasskeyRegistrationPresenter {
    @Inject lateinit var loginUseCase: LoginUseCase2

    private val view: FailedPasskeyRegistrationView? get() = request

    override fun bindRequest(view: FailedPasskeyRegistrationView) {
        super.bindRequest(view)
        val viewState = view.viewState
        viewState?.run {
            // Each field calls getFailedPasskeyRegistrationInfo separately; a null result leaves
            // that field null.
            completedSelfieIDV = loginUseCase.getFailedPasskeyRegistrationInfo()?.completedSelfieIDV
            passkeyRetryAllowed = loginUseCase.getFailedPasskeyRegistrationInfo()?.passkeyRetryAllowed
        }
        // onBack runs after the copy, even when viewState is null.
        view.onBack()
    }

    override fun showResult(result: Any?) {
        // Any result that is not a FailedPasskeyRegistrationView throws ClassCastException here.
        bindRequest(result as FailedPasskeyRegistrationView)
    }

    override fun onClose() {
        view?.close()
    }

    override fun onTryAgain() {
        retryAction(FailedPasskeyAction.TRY_PASSKEY_REGISTRATION_AGAIN.value)
    }

    override fun onLoginClicked() {
        // A missing view, state or flag counts as false, so the third-party login action is sent.
        val b = view?.viewState?.passkeyRetryAllowed ?: false
        retryAction(if(b) FailedPasskeyAction.LOG_IN_NOW.value else FailedPasskeyAction.LOG_IN_WITH_THIRD_PARTY.value)
    }

    override fun createLoginSingle(): Single<Result> {
        // Throws unless username is set; the authenticated branch sets it before login().
        @Suppress("UNCHECKED_CAST")
        return loginUseCase.loginWithAccessToken(view?.viewState?.username!!, true) as Single<Result>
    }

    // Sends the chosen action and updates the view from the response, showing loading meanwhile
    private fun retryAction(action: String){
        @Suppress("UNCHECKED_CAST")
        (loginUseCase.fetchOption(action) as Single<Result>)
            .flatMap<Result> {
                when {
                    // This branch is checked first, so a high-risk value wins; data is compared
                    // with the ActionType string rather than matched by type.
                    it.isSuccess() && it.data == ActionType.HighRiskMobileEducation.value -> {
                        view?.onHighRiskEducation()
                        Single.just(it)!! }
                    it.isSuccess() && it.data is FailedPasskeyRegistrationResponse -> { val item = (it.data as FailedPasskeyRegistrationResponse).app_data
                        // A null app_data skips both the state copy and onBack, but the response
                        // still passes on.
                        item?.apply {
                            view?.viewState?.let { state ->
                                state.completedSelfieIDV = completedSelfieIDV
                                state.passkeyRetryAllowed = passkeyRetryAllowed
                            }
                            view?.onBack()
                        }
                        Single.just(it)!! }
                    it.isSuccess() && it.data is PasskeySuccessfullyAuthenticated -> {
                        // The username must be stored before login(), since createLoginSingle
                        // reads it.
                        view?.viewState?.username = (it.data as PasskeySuccessfullyAuthenticated).username
                        // This branch yields login()'s result instead of passing the response
                        // on.
                        login() }
                    else -> Single.just(it)
                }
            }
            .doOnSubscribe {
                view?.viewState?.loading = true
                view?.refresh()
            }
            .doFinally {
                // doFinally resets loading whether the chain succeeds, fails or is disposed.
                view?.viewState?.loading = false
                view?.refresh()
            }
            .subscribe()
            .run { addDisposable(this) }
    }
}
