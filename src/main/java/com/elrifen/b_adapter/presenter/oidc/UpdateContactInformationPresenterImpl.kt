/*
 * Drives a contact-information screen. onInitView copies the delivery-method history into the view
 * state and sorts it into a ContactInfoStatus, and onContinue uses that status to start one of two
 * Rx flows: one submits the listed methods, the other retries a single email option. Passkey
 * registration uses a third flow. Each flow sets isSubmitting when subscribed and clears it in
 * doFinally, and the flows that submit or register hand a passkey success token to startLogin,
 * which logs in and then opens the session. onInitView must run before anything else, because
 * every other method reads the view it stores.
 */
package com.elrifen.b_adapter.presenter.oidc

import io.reactivex.android.schedulers.AndroidSchedulers
import result.ApiError
import result.Result
import auth.twofa.DeliveryMethod
import app.oidc.AppDataResult as PasscodeCollectWithContextTypeEntity
import app.oidc.PasskeyRetryResult
import app.oidc.PasskeySuccessResult as PasskeySuccessfullyAuthenticated
import mvp.base.BasePresenter
import errors.ErrorTranslator
import fcm.FcmTokenUseCase
import resume.ResumeSessionUseCase
import session.SessionUseCase
import javax.inject.Named
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import com.elrifen.d_entity.bean.ClaimFormData as LoginResponseEntity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import contactinfo.ContactInfoStatus
import contactinfo.SettingsState
import app.contact.state.UpdateContactInformationPresenter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import twofa.usecase.AccountView
import java.util.logging.Logger
import javax.inject.Inject

/**
 * Dependencies arrive through field injection, so the lateinit fields below must be injected
 * before any flow runs; the constructor takes no arguments.
 */
class UpdateContactInformationPresenterImpl @Inject constructor() : BasePresenter(),
    UpdateContactInformationPresenter {

    /**
     * Every error path uses this to turn failures into the message stored in viewState.error.
     */
    @Inject
    @field:Named("")
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var sessionUseCase: SessionUseCase

    @Inject
    lateinit var resumeSessionUseCase: ResumeSessionUseCase

    @Inject
    lateinit var fcmTokenUseCase: FcmTokenUseCase

    /**
     * Stored by onInitView. While it is null, calls made through it with ?. are skipped; the
     * non-null assertions in login and handlePasskeyRegistration are not.
     */
    private var view: SettingsState? = null

    /** The login with the journey's token; a session starts it and the screen goes home. */
    private fun startLogin(): Single<Result> =
        @Suppress("UNCHECKED_CAST")
        (login() as Single<Result>).doOnSuccess {
            // The side effects run only when the login result succeeded and carries a
            // LoginResponseEntity with a session. They run in order: start the session, resume it,
            // sync the FCM token, then notify the view.
            if (it.isSuccess && (it.data as? LoginResponseEntity)?.getSession() != null) {
                sessionUseCase.startSession()
                resumeSessionUseCase.resumeSession()
                fcmTokenUseCase.syncToken()
                view?.onLoggedIn()
            }
        }

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var twoFaUseCase: AccountView

    val logger = Logger.getLogger(UpdateContactInformationPresenterImpl::class.java.name)

    /**
     * An empty or null error list, or one with neither an EMAIL nor a TEXT_MESSAGE entry, gives
     * MISSING_EMAIL_AND_PHONE. A single EMAIL entry gives MISSING_EMAIL, and a single TEXT_MESSAGE
     * entry gives MISSING_PHONE. Any longer list with a match gives CONFIRM_CONTACT_INFO: for
     * example, [EMAIL, TEXT_MESSAGE] has size 2 and reaches the last branch.
     */
    private fun getContactInfoState(): ContactInfoStatus {
        return if (view?.viewState?.errors.isNullOrEmpty()) {
            ContactInfoStatus.MISSING_EMAIL_AND_PHONE
        } else {
            val hasPrimaryEmail =
                view?.viewState?.errors?.find { it.type == "EMAIL" }
            val hasPhone =
                view?.viewState?.errors?.find { it.type == "TEXT_MESSAGE" }

            if (hasPrimaryEmail == null && hasPhone == null) {
                ContactInfoStatus.MISSING_EMAIL_AND_PHONE
            } else if (view?.viewState?.errors?.size == 1 && hasPrimaryEmail != null) {
                ContactInfoStatus.MISSING_EMAIL
            } else if (view?.viewState?.errors?.size == 1 && hasPrimaryEmail == null) {
                ContactInfoStatus.MISSING_PHONE
            } else {
                ContactInfoStatus.CONFIRM_CONTACT_INFO
            }
        }
    }

    private fun handleConfirmContactInfo() {
        // Only EMAIL and TEXT_MESSAGE entries are submitted. A null list becomes empty rather than
        // cancelling the request.
        val deliveryMethods = view?.viewState?.errors?.filter {
            it.type == "EMAIL" || it.type == "TEXT_MESSAGE"
        } ?: emptyList()
        // The international flag is kept in isLoading by setInternationalNumber, and submitList
        // receives its negation.
        val isInternationalNumber = view?.viewState?.isLoading ?: false

        // Each method is sent by its hint, and a missing hint becomes an empty string.
        addDisposable(
            (twoFaUseCase.submitList(deliveryMethods.map { it.hint ?: "" }, !isInternationalNumber) as Single<Result>)
                .doOnSubscribe {
                    view?.viewState?.isSubmitting = true
                    view?.hideLoading()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result: Result ->
                    when {
                        // A passkey success swaps the stream for the login result: the token is
                        // stored as the username first because login reads the view state.
                        result.data is PasskeySuccessfullyAuthenticated -> {
                            view?.viewState?.setUsername((result.data as PasskeySuccessfullyAuthenticated).token)
                            startLogin()
                        }
                        else -> Single.just(result)
                    }

                }
                .doFinally {
                    view?.viewState?.isSubmitting = false
                    view?.hideLoading()
                }
                .subscribe(success@{ result: Result ->
                    logger.info("isSuccess: ${result.isSuccess}, data: ${result.data?.javaClass?.simpleName}")
                    // The checks run in order, and the first match returns. For an AppDataResult
                    // with a type, the type "email" maps to EMAIL and any other type maps to
                    // TEXT_MESSAGE; the option is saved as verified and the screen goes back.
                    if (result.isSuccess && result.data is PasscodeCollectWithContextTypeEntity) {
                        val entity = result.data as PasscodeCollectWithContextTypeEntity
                        if (entity.type != null) {
                            val option = TwoFaDeliveryOptions(
                                if (entity.type == "email") "EMAIL" else "TEXT_MESSAGE",
                                null,
                                entity.data,
                                true
                            ).apply {
                                verified = true
                            }
                            loginUseCase.saveTwoFactorAuth(createEntity(listOf(option))!!)
                            view?.showBack()
                            return@success
                        }
                    }
                    // A login with a session already triggered startLogin's side effects, so only
                    // the busy flag is set here.
                    if (result.isSuccess && result.data is LoginResponseEntity) {
                        if ((result.data as LoginResponseEntity).getSession() != null) {
                            twoFaUseCase.setBusy(true)
                            return@success
                        }
                    }
                    // Every delivery option is marked verified before the entity is saved and its
                    // verification flow is passed on.
                    if (result.isSuccess && result.data is TwoFactorAuthEntity) {
                        val entity = result.data as TwoFactorAuthEntity
                        for (option in entity.pinDeliveryOptionEntities) {
                            option.verified = true
                        }
                        loginUseCase.saveTwoFactorAuth(entity)
                        twoFaUseCase.setSettings(entity.verificationFlow)
                        view?.onPhoneVerified()
                    } else if (result.isSuccess && result.data is FailedPasskeyRegistrationResponse) {
                        (result.data as FailedPasskeyRegistrationResponse).app_data?.let {
                            loginUseCase.reportFailedPasskeyRegistration(
                                PasskeyRetryResult(
                                    it.completedSelfieIDV,
                                    it.passkeyRetryAllowed
                                )
                            )
                        }
                        // The retry prompt shows even when app_data is null; only the failure
                        // report depends on it.
                        view?.showRetry()
                    }
                }, { error: Throwable ->
                    view?.viewState?.error = errorTranslator.translate(ApiError(error))
                    // Stream failures are wrapped in ApiError before translation.
                    view?.completeFlow() //Complete the flow if there is an error.
                })
        )
    }

    /**
     * Sends only the EMAIL entry. A null entry still produces an option built from
     * toDeliveryOption's defaults. The entity is saved before the request is made.
     */
    private fun handleMissingEmailOption() {
        val email = view?.viewState?.errors?.find { it.type == "EMAIL" }
        val method = toDeliveryOption(email)
        loginUseCase.saveTwoFactorAuth(createEntity(listOf(method))!!)
        @Suppress("UNCHECKED_CAST")
        val single = twoFaUseCase.retryRequest(method) as Single<Result>
        addDisposable(
            single.doOnSubscribe {
                view?.viewState?.isSubmitting = true
                view?.hideLoading()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { result: Result ->
                    if (result.isSuccess) {
                        when (val res = result.data) {
                            is PasscodeCollectWithContextTypeEntity -> {
                                if (res.type != null) {
                                    view?.showBack()
                                }
                            }
                            is FailedPasskeyRegistrationResponse -> {
                                res.app_data?.let {
                                    loginUseCase.reportFailedPasskeyRegistration(
                                        PasskeyRetryResult(
                                            it.completedSelfieIDV,
                                            it.passkeyRetryAllowed
                                        )
                                    )
                                }
                                view?.showRetry()
                            }
                        }
                    } else {
                        // A non-success result is treated as an error: its error is cast to
                        // ApiError, translated, and the flow ends.
                        view?.viewState?.error = errorTranslator.translate(
                            result.error as ApiError
                        )
                        view?.completeFlow() //Complete the flow if there is an error.
                    }
                }
                .doFinally {
                    view?.viewState?.isSubmitting = false
                    view?.hideLoading()
                }
                .subscribe({ _: Result -> }, { error: Throwable ->
                    view?.viewState?.error = errorTranslator.translate(ApiError(error))
                    view?.completeFlow() //Complete the flow if there is an error.
                })
        )
    }


    /**
     * Returns the Disposable so that the caller can register it. Subscribing marks the state
     * editable, and the other handling matches handleConfirmContactInfo except for the
     * contact-entity branches.
     */
    private fun handlePasskeyRegistration(single: Single<Result>): Disposable {
        return single.doOnSubscribe {
            view?.viewState?.isEditable = true
            view?.viewState?.isSubmitting = true
            view?.hideLoading()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { result: Result ->
                when {
                    result.data is PasskeySuccessfullyAuthenticated -> {
                        view?.viewState?.setUsername((result.data as PasskeySuccessfullyAuthenticated).token)
                        startLogin()
                    }
                    else -> Single.just(result)
                }
            }
            .doFinally {
                view?.viewState!!.isSubmitting = false
                view?.hideLoading()
            }
            .subscribe(success@{ result: Result ->
                if (result.isSuccess && result.data is LoginResponseEntity) {
                    if ((result.data as LoginResponseEntity).getSession() != null) {
                        twoFaUseCase.setBusy(true)
                        return@success
                    }
                }
                if (result.isSuccess && result.data is FailedPasskeyRegistrationResponse) {
                    (result.data as FailedPasskeyRegistrationResponse).app_data?.let {
                        loginUseCase.reportFailedPasskeyRegistration(
                            PasskeyRetryResult(
                                it.completedSelfieIDV,
                                it.passkeyRetryAllowed
                            )
                        )
                    }
                    view?.showRetry()
                }
            }, { error: Throwable ->
                view?.viewState?.error = errorTranslator.translate(ApiError(error))
                view?.completeFlow() //Complete the flow if there is an error.
            })
    }

    /**
     * A null method yields empty type and hint and a null address. primary is true only when it is
     * exactly true, so null gives false.
     */
    private fun toDeliveryOption(selectedOption: DeliveryMethod?): TwoFaDeliveryOptions {
        return TwoFaDeliveryOptions(
            selectedOption?.type ?: "",
            selectedOption?.address,
            selectedOption?.hint ?: "",
            selectedOption?.primary == true
        )
    }

    /**
     * The entity is marked as having its PIN sent. The constructor result is never null, so the
     * callers' !! does not throw here.
     */
    private fun createEntity(deliveryOptions: List<TwoFaDeliveryOptions>): TwoFactorAuthEntity? {
        return TwoFactorAuthEntity().also {
            it?.pinDeliveryOptionEntities = deliveryOptions
            it?.pinSent = true
        }
    }

    /**
     * The view is stored first because getContactInfoState reads it through this.view. If
     * viewState is null, nothing is loaded and showResult is not called.
     */
    override fun onInitView(view: SettingsState) {
        this.view = view
        view.viewState?.apply {
            //Load initial values from state and determine the state of the screen
            this.errors = twoFaUseCase.history.map {
                DeliveryMethod(
                    it.deliveryMethodType,
                    it.deliveryMethodSourceID,
                    it.maskedValue,
                    it.isOidc
                )
            }

            this.emailError = getContactInfoState()
            this.email = loginUseCase.getPasskeyInfo()
            view.showResult()
        }
    }

    /**
     * Throws if the view or maskedPhone is null. maskedPhone is passed as the access token.
     */
    override fun login(): Single<*> {
        return loginUseCase.loginWithAccessToken(view?.viewState?.maskedPhone!!, true)!!
    }

    override fun onCancelClicked() {
        view?.onCancel()
    }

    override fun onBackClicked() {
        view?.onBack()
    }

    override fun onCloseClicked() {
        view?.onClose()
    }

    /**
     * After the base close, isEditable is cleared, which stops onPasskeyRegistrationRequested from
     * starting another registration.
     */
    override fun onClose() {
        super.onClose()
        view?.viewState?.isEditable = false
    }

    /**
     * The old error is cleared before the view reacts to the submission.
     */
    override fun onSubmitCleared() {
        view?.viewState?.error = null
        view?.onSubmitted()
    }

    override fun onRetryClicked() {
        view?.onSubmitted()
    }

    /**
     * Runs only while the state is editable: handlePasskeyRegistration sets it and onClose clears
     * it.
     */
    override fun onPasskeyRegistrationRequested() {
        if (view?.viewState?.isEditable == true) {
            @Suppress("UNCHECKED_CAST")
            addDisposable(handlePasskeyRegistration(twoFaUseCase.saveAll() as Single<Result>))
        }
    }

    /**
     * CONFIRM_CONTACT_INFO and MISSING_EMAIL_AND_PHONE share the same submit flow. MISSING_PHONE
     * and a status that was never set do nothing.
     */
    override fun onContinue() {
        when (view?.viewState?.emailError) {
            ContactInfoStatus.CONFIRM_CONTACT_INFO -> {
                handleConfirmContactInfo()
            }
            ContactInfoStatus.MISSING_PHONE -> {
                //Do Nothing
            }
            ContactInfoStatus.MISSING_EMAIL -> {
                handleMissingEmailOption()
            }
            ContactInfoStatus.MISSING_EMAIL_AND_PHONE -> {
                handleConfirmContactInfo()
            }
            null -> {
                //Do Nothing
            }
        }

    }

    /**
     * The flag is kept in isLoading, which handleConfirmContactInfo reads, and showResult
     * refreshes the screen.
     */
    override fun setInternationalNumber(isInternational: Boolean) {
        view?.viewState?.isLoading = isInternational
        view?.showResult()
    }
}
