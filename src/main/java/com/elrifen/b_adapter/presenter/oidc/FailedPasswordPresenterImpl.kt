/*
 * Presenter for the failed-password screen, which reflects whether the account is locked when it
 * binds. Retry and passkey setup each call the login use case as an Rx Single, tracked with
 * `addDisposable`. The view's busy flag is set on subscribe and cleared in `doFinally`, with the
 * loading view refreshed each time. A matching success closes the screen or opens passkey
 * enrolment. Any other outcome goes through the named error translator into `state.error` and
 * shows an error dialog. The view is always the bound request, cast to `FailedPasswordView`.
 */
package com.elrifen.b_adapter.presenter.oidc

import app.contact.state.FailedPasswordPresenter
import failedpassword.FailedPasswordView
import app.oidc.ActionType
import app.repository.AccountLockedRepository
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import mvp.base.BasePresenter
import mvp.base.PresenterView
import errors.ErrorTranslator
import io.reactivex.Single
import result.ApiError
import result.Result
import twofa.usecase.AccountView
import javax.inject.Inject
import javax.inject.Named

class FailedPasswordPresenterImpl @Inject constructor() : BasePresenter(), FailedPasswordPresenter {

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var twoFaUseCase: AccountView

    @Inject
    @field:Named("")
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var accountLockedRepository: AccountLockedRepository

    /**
     * Both `bindRequest` and `showResult` route through `bindView`, so the object passed in must
     * be a `FailedPasswordView`, or the cast throws ClassCastException.
     */
    override fun bindRequest(request: PresenterView?) {
        bindView(request as FailedPasswordView)
    }

    override fun showResult(result: Any?) {
        bindView(result as FailedPasswordView)
    }

    fun bindView(view: FailedPasswordView) {
        super.bindRequest(view)
        // The error flag comes from the lock repository only at bind time. If the view has no
        // state, the assignment is skipped.
        view.state?.isCurrentError = accountLockedRepository.isLocked()
    }

    override fun attach(view: FailedPasswordView) = bindView(view)

    override fun detach() = onClose()

    override fun onRetry() {
        view?.showRetryDialog()
    }

    override fun onBack() = onCancelClicked()

    override fun onSupport() {
        view?.showInfoDialog()
    }

    /** The journey's retry escape: its password step comes back and the login screen asks again. */
    override fun retry() {
        // The screen closes only when the result succeeds and its data equals the code of
        // `CredentialPasswordForm`. A success carrying any other data takes the error branch.
        // There, a missing error becomes an empty `ApiError`, so the translator always receives a
        // value.
        @Suppress("UNCHECKED_CAST")
        addDisposable((loginUseCase.fetchOption("retry") as Single<Result>)
            .doOnSubscribe { view?.state?.busy = true; view?.refreshLoading() }
            .doFinally { view?.state?.busy = false; view?.refreshLoading() }
            .subscribe({
                if (it.isSuccess && it.data == ActionType.CredentialPasswordForm.code()) view?.close()
                else {
                    view?.state?.error = errorTranslator.translate((it.error as ApiError?) ?: ApiError())
                    view?.showErrorDialog()
                }
            }, {
                view?.state?.error = errorTranslator.translate(ApiError(it))
                view?.showErrorDialog()
            }))
    }

    override fun onDialogConfirmed() = resetErrorState()

    override fun showLoading() {
        view?.showLoading()
    }

    override fun onCancelClicked() {
        view?.close()
    }

    override fun onSetupPasskey() {

        // Call the use case to setup a passkey
        addDisposable((loginUseCase.fetchPasskeys() as Single<Result>)
            .doOnSubscribe {
                view?.state?.busy = true
                view?.refreshLoading()
            }.doFinally {
                view?.state?.busy = false
                view?.refreshLoading()
            }.doOnSuccess {
                if (it.isSuccess)
                    view?.navigateToPasskeyEnrolment()
                else {
                    view?.state?.error = errorTranslator.translate(it.error())
                    view?.showErrorDialog()
                }
            }
            // The outcome is handled above; a failure is wrapped in ApiError so it goes through
            // the same translator and dialog as an unsuccessful result.
            .subscribe({ }, {
                view?.state?.error = errorTranslator.translate(ApiError(it))
                view?.showErrorDialog()
            }))
    }

    /**
     * Clears the stored error before hiding the message, so a later bind or refresh does not show
     * it again. `onDialogConfirmed` also ends here.
     */
    override fun resetErrorState() {
        view?.state?.error = null
        view?.hideErrorMessage()
    }

    override fun hideError() {
        view?.hideErrorMessage()
    }


    /**
     * The getter re-casts on every read, so it follows whatever request is currently bound. It is
     * null when nothing is bound.
     */
    private val view: FailedPasswordView?
        get() = this.request as FailedPasswordView?
}
