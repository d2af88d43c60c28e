/*
 * Runs an identity-verification intro screen as a chain of two asynchronous calls, and turns each
 * result into a view update. onGetStarted starts the first call and passes its Result to
 * handleIdvResult. An "idv_completed" value starts startIdvFlow, and handleCompletionResult picks
 * the next screen from that result. Every step reads and writes the shared view state fields
 * loading, username and error, then calls refreshView. Each subscription is handed to
 * addDisposable so the base presenter owns its lifetime.
 */
package com.elrifen.b_adapter.presenter.oidc

import action.ActionResult
import callback.Function2
import callback.map
import io.reactivex.functions.Consumer
import com.elrifen.b_adapter.presenter.login.BaseLoginPresenterImpl
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import verifyidentity.OidcVerifyIdentityView
import app.contact.state.OidcVerifyIdentityIntroPresenter
import javax.inject.Inject
import app.oidc.ActionType
import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import app.oidc.PasskeySuccessResult
import io.reactivex.Single
import receipt.ReceiptOptions
import result.ApiError
import result.Result
import twofa.usecase.AccountView
import twofactor.VerificationFlow

class OidcVerifyIdentityIntroPresenterImpl :
    BaseLoginPresenterImpl<OidcVerifyIdentityView>(),
    OidcVerifyIdentityIntroPresenter {

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var twoFaUseCase: AccountView

    /**
     * Every view access uses ?. so that a detached view turns each UI step into a no-op instead of
     * a failure.
     */
    private val view: OidcVerifyIdentityView? get() = request

    override fun onGetStarted() {
        val result = loginUseCase.startGetStarted()
        val single = result
            .doOnSuccess(object : Consumer<Any?> {
                override fun accept(input: Any?) {
                    try {
                        (input as ActionResult).let {
                            // The flag is raised in doOnSuccess, which runs before the subscriber
                            // at 56 handles the result. The view therefore shows loading while the
                            // result is dispatched.
                            view?.state?.loading = true
                            view?.refreshView()
                        }
                    } catch (_: GetStartedConsumerNullPointerException) { }
                }
            })
            .subscribeOn(ReceiptOptions.scheduler())

        val disposable = single
            .subscribe(object : Consumer<Any?> {
                override fun accept(input: Any?) {
                    try {
                        val actionResult = input as Result
                        // Goes through the companion helper, which calls the private handler
                        // through the presenter reference and wraps the call in its own try.
                        handleGetStartedResultStatic(this@OidcVerifyIdentityIntroPresenterImpl, actionResult)
                    } catch (_: GetStartedResultNullPointerException) { }
                }
            })

        addDisposable(disposable)
    }

    /**
     * Only successful results are acted on. Unknown values and failures clear the loading state.
     */
    private fun handleIdvResult(result: Result) {
        if (result.isSuccess) {
            // Matches on the string value. For example, "idv_failed" turns loading off and falls
            // back to the primary action, while an unlisted string such as "idv_started" only
            // hides loading.
            when (result.value) {
                "idv_completed" -> handleIdvResultCompleted()
                "idv_cancelled", "idv_failed" -> {
                    view?.state?.loading = false
                    view?.refreshView()
                    view?.showPrimaryAction()
                }
                else -> hideLoading(this)
            }
        } else {
            hideLoading(this)
        }
    }

    private fun handleIdvResultCompleted() {
        // Starts only after the first call reported a completed identity check.
        val single = loginUseCase.startIdvFlow()
            .doOnSuccess(object : Consumer<Any?> {
                override fun accept(input: Any?) {
                    try {
                        (input as ActionResult).let {
                            view?.state?.loading = true
                            view?.refreshView()
                        }
                    } catch (_: IdvCompletedConsumerParseException) { }
                }
            })
            .subscribeOn(ReceiptOptions.scheduler())
            .map(object : Function2 {
                override fun apply(input: Any?): Any? {
                    try {
                        val result = input as Result
                        // A passkey success stores its username in the view state before calling
                        // login(). createLoginSingle reads that username, so this assignment must
                        // come first.
                        if (result.value is PasskeySuccessResult) {
                            view?.state?.username = (result.value as PasskeySuccessResult).username
                            return login()
                        }
                        return result
                    } catch (_: IdvCompletedMapParseException) { }
                    // A failed cast makes the map emit null, which the subscriber at 118 then
                    // receives.
                    return null
                }
            })
            .doFinally {
                // doFinally clears loading once the chain succeeds, errors or is disposed. It runs
                // whichever branch the map took.
                hideLoading(this@OidcVerifyIdentityIntroPresenterImpl)
            }

        val disposable = single
            .subscribe(object : Consumer<Any?> {
                override fun accept(input: Any?) {
                    try {
                        val actionResult = input as Result
                        handleCompletionResultStatic(this@OidcVerifyIdentityIntroPresenterImpl, actionResult)
                    } catch (_: IdvCompletedResultParseException) { }
                }
            })

        addDisposable(disposable)
    }

    private fun handleCompletionResult(input: Result?) {
        try {
            // A null result, such as the null from the map above, is ignored, and no screen change
            // happens.
            if (input == null) return
            if (input.isSuccess) {
                // Branches are tried in order. Type checks cover entity payloads, and equality
                // against ActionType values covers string action codes.
                when (val value = input.value) {
                    is TwoFactorAuthEntity -> {
                        loginUseCase.saveTwoFactorAuth(value)
                        view?.showNextStep()
                    }
                    ActionType.MissingPhone.value -> {
                        // Only the missing-phone case records a verification flow setting before
                        // changing screen. The missing-both case only shows its view.
                        twoFaUseCase.setSettings(VerificationFlow.MISSING_PHONE)
                        view?.showMissingPhone()
                    }
                    ActionType.MissingBoth.value -> {
                        view?.showMissingBoth()
                    }
                    is ContactInfo -> {
                        // For example, ContactInfo with an email and a phone yields two verified
                        // options, EMAIL and TEXT_MESSAGE, in that order. Both options are saved
                        // as one two-factor entity before the contact info itself is stored.
                        val deliveryOptions = listOf(
                            TwoFaDeliveryOptions("EMAIL", null, value.email, true).apply { verified = true },
                            TwoFaDeliveryOptions("TEXT_MESSAGE", null, value.phone, true).apply { verified = true }
                        )
                        val twoFaEntity = buildTwoFaEntity(deliveryOptions)
                        loginUseCase.saveTwoFactorAuth(twoFaEntity!!)
                        loginUseCase.setOidcContactInfo(value)
                        view?.showNextStep()
                    }
                    is FailedPasskeyRegistrationResponse -> {
                        val appData = value.app_data
                        // The failure is reported only when app_data is present, but the retry
                        // screen is shown in both cases.
                        if (appData != null) {
                            loginUseCase.reportFailedPasskeyRegistration(
                                PasskeyRetryResult(appData.completedSelfieIDV, appData.passkeyRetryAllowed)
                            )
                        }
                        view?.showPasskeyRetry()
                    }
                }
            } else {
                // A failed result must carry an ApiError, because the error is cast before it is
                // translated into the view state.
                view?.state?.error = errorTranslator.translate(input.error as ApiError)
                view?.onLoginFailed()
            }
        } catch (_: NullPointerException) { }
    }

    override fun onPrimaryAction() {
        view?.showPrimaryAction()
    }

    override fun onSecondaryAction() {
        view?.showSecondaryAction()
    }

    override fun onTertiaryAction() {
        view?.showTertiaryAction()
    }

    /**
     * The error is cleared before resetView, so the reset view does not show the old message.
     */
    override fun onClearAndReset() {
        view?.state?.error = null
        view?.resetView()
    }

    /**
     * Needs state.username to be set already, as done at 104, and always requests the second
     * argument as true.
     */
    override fun createLoginSingle(): Single<Result> {
        @Suppress("UNCHECKED_CAST")
        return baseLoginUseCase.loginWithAccessToken(
            view?.state?.username!!,
            true
        ) as Single<Result>
    }

    /**
     * Wraps the given delivery options in a new entity that is marked as having its PIN already
     * sent.
     */
    private fun buildTwoFaEntity(emailInput: List<TwoFaDeliveryOptions>): TwoFactorAuthEntity? {
        return try {
            TwoFactorAuthEntity().apply {
                pinDeliveryOptionEntities = emailInput
                pinSent = true
            }
        } catch (_: NullPointerException) { null }
    }

    /**
     * These exception types are raised nowhere in this class. They exist only to be named in the
     * catch blocks above.
     */
    class IdvCompletedConsumerParseException : RuntimeException()
    class IdvCompletedMapParseException : RuntimeException()
    class IdvCompletedResultParseException : RuntimeException()
    class GetStartedConsumerNullPointerException : RuntimeException()
    class GetStartedResultNullPointerException : RuntimeException()
    class NullPointerException : RuntimeException()

    companion object {
        /**
         * Shared by the result handlers and the doFinally step to turn loading off and redraw the
         * view.
         */
        private fun hideLoading(impl: OidcVerifyIdentityIntroPresenterImpl) {
            impl.view?.state?.loading = false
            impl.view?.refreshView()
        }

        private fun handleGetStartedResultStatic(impl: OidcVerifyIdentityIntroPresenterImpl, input: Result) {
            try { impl.handleIdvResult(input) } catch (_: NullPointerException) { }
        }

        private fun handleCompletionResultStatic(impl: OidcVerifyIdentityIntroPresenterImpl, input: Result?) {
            try { impl.handleCompletionResult(input) } catch (_: NullPointerException) { }
        }
    }
}
