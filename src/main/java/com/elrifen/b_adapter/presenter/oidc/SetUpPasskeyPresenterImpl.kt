package com.elrifen.b_adapter.presenter.oidc

import app.contact.state.SetUpPasskeyPresenter
import app.oidc.ContactInfo
import app.oidc.PasskeyRetryResult
import app.oidc.PasskeySuccessResult
import com.elrifen.c_business.login.LoginUseCase
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import errors.ErrorTranslator
import fcm.FcmTokenUseCase
import io.reactivex.Single
import mvp.base.BasePresenter
import passkey.SetUpPasskeyView
import resume.ResumeSessionUseCase
import result.ApiError
import result.Result
import session.SessionUseCase
import twofa.usecase.AccountView
import javax.inject.Inject
import javax.inject.Named

/**
 * The passkey set-up step of the sign-in journey (form MobilePasskeyEducation): the primary button
 * asks the screen for the user's consent and then has the journey register a passkey; the secondary
 * button goes on without one. The journey's next step decides where the screen goes: signed in
 * (the journey's token logs the user in), a passcode (identity verified by a PIN), or the contact details.
 */
class SetUpPasskeyPresenterImpl @Inject constructor() : BasePresenter(), SetUpPasskeyPresenter {

    @Inject
    lateinit var loginUseCase: LoginUseCase

    @Inject
    lateinit var twoFaUseCase: AccountView

    @Inject
    lateinit var sessionUseCase: SessionUseCase

    @Inject
    lateinit var resumeSessionUseCase: ResumeSessionUseCase

    @Inject
    lateinit var fcmTokenUseCase: FcmTokenUseCase

    @Inject
    @field:Named("")
    lateinit var errorTranslator: ErrorTranslator

    private var view: SetUpPasskeyView? = null

    override fun attach(view: SetUpPasskeyView) {
        this.view = view
    }

    override fun detach() {
        onClose()
        view = null
    }

    override fun onBackPressed() {
        view?.navigateBackToLogin()
    }

    override fun onSecondButtonClick() {
        view?.requestAuthentication()
    }

    override fun onThirdButtonClick() {
        answer(twoFaUseCase.saveAll())
    }

    override fun onFourthButtonClick() {
        view?.openTermsOfUse()
    }

    override fun onFifthButtonClick() {
        view?.openPrivacyPolicy()
    }

    override fun onDialogConfirmed() {
        view?.getViewState()?.dialogData = null
    }

    override fun onRegisterPasskey() {
        answer(loginUseCase.registerPasskey(loginUseCase.getUsernameValue() ?: ""))
    }

    /** Runs the journey call with the loading indicator and goes where its next step leads. */
    private fun answer(step: Single<*>) {
        @Suppress("UNCHECKED_CAST")
        addDisposable(
            (step as Single<Result>)
                .flatMap { result -> signInWithToken(result) }
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribe({ result -> onStep(result) }, { error -> showError(ApiError(error)) })
        )
    }

    /** A passkey success carries the journey's token, which logs the user in to the app. */
    private fun signInWithToken(result: Result): Single<Result> {
        val data = result.data
        if (result.isSuccess && data is PasskeySuccessResult) {
            twoFaUseCase.setBusy(true)
            @Suppress("UNCHECKED_CAST")
            return loginUseCase.loginWithAccessToken(data.token, true) as Single<Result>
        }
        return Single.just(result)
    }

    private fun onStep(result: Result) {
        if (!result.isSuccess) {
            showError(result.error as ApiError?)
            return
        }
        val data = result.data
        when {
            data is ClaimFormData && data.getSession() != null -> {
                sessionUseCase.startSession()
                resumeSessionUseCase.resumeSession()
                fcmTokenUseCase.syncToken()
                view?.navigateToHome()
            }
            // A passcode step: its delivery options are stored for the two-factor screens, as the contact step does.
            data is TwoFactorAuthEntity -> {
                loginUseCase.saveTwoFactorAuth(data)
                twoFaUseCase.setSettings(data.verificationFlow)
                view?.navigateToVerifyIdentity()
            }
            data is ContactInfo -> {
                loginUseCase.setOidcContactInfo(data)
                // The contact the journey holds is the delivery history the contact screen confirms.
                loginUseCase.saveTwoFactorAuth(TwoFactorAuthEntity().apply {
                    pinDeliveryOptionEntities = listOf(
                        TwoFaDeliveryOptions("EMAIL", null, data.email, true),
                        TwoFaDeliveryOptions("TEXT_MESSAGE", null, data.phone, true)
                    )
                })
                view?.navigateToUpdateContactInformation()
            }
            data is FailedPasskeyRegistrationResponse -> {
                loginUseCase.reportFailedPasskeyRegistration(
                    PasskeyRetryResult(data.app_data?.completedSelfieIDV, data.app_data?.passkeyRetryAllowed)
                )
                showError(ApiError())
            }
            else -> showError(ApiError())
        }
    }

    private fun setLoading(loading: Boolean) {
        view?.getViewState()?.isLoading = loading
        view?.updateLoadingIndicator()
    }

    private fun showError(error: ApiError?) {
        view?.getViewState()?.dialogData = errorTranslator.translate(error ?: ApiError())
        if (view?.getViewState()?.dialogData != null) view?.showDialog()
    }
}
