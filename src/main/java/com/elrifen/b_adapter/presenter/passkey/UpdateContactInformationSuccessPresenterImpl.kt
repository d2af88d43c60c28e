/*
 * Drives the Continue button of the contact-information success screen through passkey work and an
 * optional follow-up login. onContinueClicked picks a source Single based on the view's isBusy
 * flag, and handlePasskeyRegistration runs it with loading UI. A PasskeySuccessResult leads into
 * login(), while session-bearing claim data or a failed-registration response each take their own
 * branch. The view is reached through the base class's bound request, so most calls do nothing
 * before bindView.
 */
package com.elrifen.b_adapter.presenter.passkey

import contract.UpdateContactInformationSuccessPresenter
import contract.UpdateContactInformationSuccessView
import app.oidc.PasskeyRetryResult
import app.oidc.PasskeySuccessResult
import com.elrifen.b_adapter.presenter.login.BaseLoginPresenterImpl
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import twofa.usecase.AccountView
import javax.inject.Inject
import result.ApiError
import result.Result
import io.reactivex.disposables.Disposable

class UpdateContactInformationSuccessPresenterImpl :
    BaseLoginPresenterImpl<UpdateContactInformationSuccessView>(),
    UpdateContactInformationSuccessPresenter {

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var twoFaUseCase: AccountView

    override fun bindView(view: UpdateContactInformationSuccessView) {
        super.bindRequest(view)
        // viewState must already be set when the view is bound, or the non-null assertion throws;
        // the title is copied once, at binding time.
        view.viewState!!.title = twoFaUseCase.title
        view.initContent()
    }

    private val view: UpdateContactInformationSuccessView?
        get() = request

    private fun resetLoadingState() {
        this.view?.viewState!!.isLoading = false
        this.view?.setupView()
    }

    override fun showProgress() {
        this.view?.showProgress()
    }

    override fun hideProgress() {
        this.view?.hideProgress()
    }

    override fun showOverlay() {
        this.view?.showOverlay()
    }

    override fun onClose() {
        super.onClose()
        // Clearing isBusy here makes the next Continue press start with saveAll again rather than
        // fetchPasskeys.
        this.view?.viewState?.isBusy = false
    }

    override fun resetState() {
        this.view?.viewState?.error = null
        this.view?.hideOverlay()
    }

    override fun hideOverlay() {
        this.view?.hideOverlay()
    }

    override fun onContinueClicked() {
        var claimFormSingle: Single<Result>
        // A registration that was already started is retried instead of started again
        if (view?.viewState?.isBusy == true) {
            @Suppress("UNCHECKED_CAST")
            claimFormSingle = loginUseCase.fetchPasskeys() as Single<Result>
        } else {
            @Suppress("UNCHECKED_CAST")
            claimFormSingle = twoFaUseCase.saveAll() as Single<Result>
        }
        addDisposable(handlePasskeyRegistration(claimFormSingle))
    }

    override fun createLoginSingle(): Single<Result> {
        @Suppress("UNCHECKED_CAST")
        return baseLoginUseCase.loginWithAccessToken(view?.viewState?.username!!, true) as Single<Result>
    }

    private fun handlePasskeyRegistration(action: Single<Result>): Disposable {
            return action
                .doOnSubscribe{view?.viewState?.isBusy=true;
                   view?.viewState?.isLoading=true;
                    view?.setupView()
                }
                .observeOn(AndroidSchedulers.mainThread()).flatMap{
                    // A successful passkey authentication continues with the login
                    if(it.data is PasskeySuccessResult){
                        view?.viewState?.username=(it.data as PasskeySuccessResult).username
                        return@flatMap login()
                    }
                    Single.just(it)
                }.doFinally{ resetLoadingState()}
            .subscribe(
                { result: Result ->
                    if(result.isSuccess){
                        // Successful ClaimFormData with a session only marks twoFaUseCase busy and
                        // stops. Without a session it falls through, fails the type check below
                        // and produces no view update.
                        if ((result.data is ClaimFormData) && (((result.data) as ClaimFormData).getSession() != null)) {
                            twoFaUseCase.setBusy(true)
                            return@subscribe
                        }
                    }
                    if(result.isSuccess){
                        if(result.data is FailedPasskeyRegistrationResponse){
                            val response =  (result.data as FailedPasskeyRegistrationResponse).app_data
                            // With a null app_data nothing is reported, but
                            // onPasskeyRegistrationFailed is still called.
                            response?.let { loginUseCase.reportFailedPasskeyRegistration(
                                PasskeyRetryResult(
                                it.completedSelfieIDV, it.passkeyRetryAllowed)) }
                            view?.onPasskeyRegistrationFailed()
                        }
                   }
                },
               {throwable:Throwable ->
                   view?.viewState?.error=errorTranslator.translate(ApiError(throwable))
                   view?.showError()
                },
            )

    }
}
