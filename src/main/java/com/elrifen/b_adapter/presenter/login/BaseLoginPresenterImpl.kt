/*
 * Runs a login request supplied by a subclass and routes its result to the bound screen `V`.
 * `login()` wraps `createLoginSingle()` so loading shows while it runs. On success, the result
 * goes to setup, the next step, an invalid-credentials message or completion, using the use case's
 * flags. On failure, it stores a translated error. `checkLoginState()` and most successful routes
 * end in `onLoginComplete()`, which starts the session before telling the screen. Every screen
 * call goes through the nullable `request`, so it does nothing while no screen is bound.
 */
package com.elrifen.b_adapter.presenter.login

import app.login.LoginNavigator
import login.LoginPresenter
import com.elrifen.c_business.login.LoginUseCase
import com.elrifen.d_entity.bean.ClaimFormData
import mvp.base.BasePresenter
import fcm.FcmTokenUseCase
import resume.ResumeSessionUseCase
import session.SessionUseCase
import errors.ErrorTranslator
import io.reactivex.Single
import result.Result
import javax.inject.Inject
import javax.inject.Named

abstract class
BaseLoginPresenterImpl<V : LoginNavigator> : BasePresenter(), LoginPresenter {

    // The bound screen as the login type it is.
    @Suppress("UNCHECKED_CAST")
    override val request: V? get() = super.request as V?

    @Inject
    @field:Named("")
    lateinit var errorTranslator: ErrorTranslator
    @Inject
    lateinit var sessionUseCase: SessionUseCase
    @Inject
    lateinit var resumeSessionUseCase: ResumeSessionUseCase
    @Inject
    lateinit var baseLoginUseCase: LoginUseCase
    @Inject
    lateinit var fcmTokenUseCase: FcmTokenUseCase

    // Stores remember-me before the checks below, taking false when no screen or state is bound;
    // an expired password or first login sends the user to setup, and anything else completes
    // login.
    override fun checkLoginState() {
        val isRememberMe = request?.state?.isRememberMeChecked() ?: false
        baseLoginUseCase.setRememberMe(isRememberMe)

        if (baseLoginUseCase.isPasswordExpired() || baseLoginUseCase.isFirstLogin()) {
            request?.navigateToSetup()
        } else {
            onLoginComplete()
        }
    }

    // Session start, resume and token sync all run before the screen is touched. `loading` mirrors
    // `isLoggingIn()`, and a suspended account sees `showLeakedCredentials()` instead of
    // `onLoggedIn()`.
    protected fun onLoginComplete() {
        sessionUseCase.startSession()
        resumeSessionUseCase.resumeSession()
        fcmTokenUseCase.syncToken()
        request?.state?.loading = baseLoginUseCase.isLoggingIn()
        if (baseLoginUseCase.isSuspended()) request?.showLeakedCredentials() else request?.onLoggedIn()
    }

    // g = doOnSubscribe, e = doFinally, h = doOnSuccess
    fun login(): Single<Result> =
        createLoginSingle()
            .doOnSubscribe { request?.showLoading() }
            .doFinally { request?.hideLoading() }
            .doOnSuccess {
                    // Only a successful result with non-null data enters this branch; the data is
                    // cast to `ClaimFormData`, so any other type throws here.
                    if (it.isSuccess && it.data != null) {
                        if ((it.data as ClaimFormData).account != null) {
                            // Order matters: a valid session completes login even if first-login,
                            // locked or expired also hold. A suspended account skips those three
                            // steps and completes.
                            // A valid session: one this login resumes (the first commit's isSessionValid).
                            if (baseLoginUseCase.canResumeSession()) {
                                onLoginComplete()
                            } else if (baseLoginUseCase.isFirstLogin() && !baseLoginUseCase.isSuspended()) {
                                if (baseLoginUseCase.hasBiometricsSetUp()) {
                                    request?.navigateToNextStep()
                                } else {
                                    request?.navigateToSetup()
                                }
                            } else if (baseLoginUseCase.isMfaRequired() && !baseLoginUseCase.isSuspended()) {
                                request?.navigateToNextStep()
                            } else if (baseLoginUseCase.isPasswordExpired() && !baseLoginUseCase.isSuspended()) {
                                request?.navigateToSetup()
                            } else {
                                onLoginComplete()
                            }
                        } else {
                            // With no account, only `flag == true` reacts, restoring the password
                            // into state and showing invalid credentials; false or null leaves the
                            // screen as it is.
                            if ((it.data as ClaimFormData).flag == true) {
                                request?.state?.apply { password=baseLoginUseCase.getPassword() }
                                request?.showInvalidCredentials()
                            }
                        }
                    } else {
                        // The translated error is always stored on state first; codes 4036, 4038
                        // and 40741 then return early, so only other codes reach
                        // `showGenericError()`.
                        request?.state?.apply { error = errorTranslator.translate(it.error) }
                        request?.state?.error?.apply {
                            if (code == 4036)
                                return@doOnSuccess
                        }
                        request?.state?.error?.apply {
                            if (code == 4038)
                                return@doOnSuccess
                        }
                        request?.state?.error?.apply {
                            if (code == 40741)
                                return@doOnSuccess
                        }
                        request?.showGenericError()
                    }

            }

    // Subclasses build the actual request here; `login()` supplies loading and result routing
    // around it.
    abstract fun createLoginSingle(): Single<Result>

    // Clears this presenter's disposables when the screen detaches.
    override fun onDetach() {
        clearDisposables()
    }
}
