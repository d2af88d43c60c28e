/*
 * Fills a profile preferences view's state flags when the view is attached, then turns the view's
 * click events into view commands, two of which first run a use-case request. All view access goes
 * through get(), so each call is skipped while it yields null. Both requests set loading on
 * subscribe, move result handling to the Android main thread, and clear loading in doFinally. Each
 * subscription is handed to addDisposable.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.ProfilePreferencesPresenter
import app.ui.contracts.ProfilePreferencesView
import app.ui.contracts.TitledMessage
import fcm.FcmTokenUseCase
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import io.reactivex.android.schedulers.AndroidSchedulers
import usecase.ProfilePreferencesUseCase
import usecase.ReimbursementBavUseCase
import usecases.ReimbursementUseCase
import settings.SettingsUseCase
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.d_entity.bean.TextOptionsEntity
import result.Result
import errors.ErrorTranslator
import app.store.ReceiptStore
import io.reactivex.Single
import mvp.base.BasePresenter
import javax.inject.Inject
import javax.inject.Named

class ProfilePreferencesPresenterImpl : BasePresenter(), ProfilePreferencesPresenter {

    @Inject
    lateinit var fcmTokenUseCase: FcmTokenUseCase

    @Inject
    lateinit var loginUseCase: LoginUseCase2

    @Inject
    lateinit var profilePreferencesUseCase: ProfilePreferencesUseCase

    @Inject
    lateinit var reimbursementUseCase: ReimbursementUseCase

    @Inject
    lateinit var reimbursementBavUseCase: ReimbursementBavUseCase

    @Inject
    lateinit var pushNotificationsUseCase: ReceiptStore

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var settingsUseCase: SettingsUseCase

    /**
     * A nullable cast: a null request gives null, but a non-null request of another type throws
     * ClassCastException.
     */
    private fun get() = request as ProfilePreferencesView?

    override fun attachView(view: ProfilePreferencesView) {
        // Binding comes first so that later get() calls reach this view.
        super.bindRequest(view)

        val state = view.state

        // A null state leaves the four flags as the view already had them.
        state?.let {
            it.showPush = fcmTokenUseCase.isPushAllowedForCurrentUser()
            it.showText = profilePreferencesUseCase.shouldShowText()
            it.showEmail = profilePreferencesUseCase.shouldShowEmail()
            // The call option needs both checks to pass (the customer service phone allowed and
            // its number given), so either alone hides it.
            it.showCall = settingsUseCase.contactEnabled()
        }
    }

    fun onSaveClick() {
        get()?.showText()
    }

    fun onCancelClick() {
        get()?.close()
    }

    /**
     * Reached from onEmailClicked, so an email click shows the email error.
     */
    fun onBackClick() {
        get()?.showEmailError()
    }

    fun onLearnMoreClick() {
        get()?.openLearnMore()
    }

    fun onTextPreferences() {
        // doOnSubscribe sits before observeOn, so it runs on the subscribing thread. doFinally
        // runs after the success handler, and also on disposal, so loading is cleared either way.
        addDisposable(
            (profilePreferencesUseCase.fetchTextOptions() as Single<Result>)
                // show the progress state while the request runs
                .doOnSubscribe { get()?.state?.loading = true; get()?.updateView() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Even after a successful fetch, an empty enabled-phones list leads to
                    // showPhoneError instead of showPhone.
                    if (it.isSuccess()) {
                        get()?.state?.helper = TextOptionsMapper.toTextOptions(it.data as TextOptionsEntity)

                        if (profilePreferencesUseCase.getEnabledPhones().isNotEmpty()) {
                            get()?.showPhone()
                        } else {
                            get()?.showPhoneError()
                        }
                    } else {
                        get()?.state?.profile = errorTranslator.translate(it.error)
                        get()?.showError()
                    }
                }
                // hide the progress state once the request is over
                .doFinally { get()?.state?.loading = false; get()?.updateView() }
                .subscribe()
        )
    }

    fun onReimbursementMethod() {
        addDisposable(
            (profilePreferencesUseCase.getReimbursement() as Single<Result>)
                // show the progress state while the request runs
                .doOnSubscribe { get()?.state?.loading = true; get()?.updateView() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    if (it.isSuccess()) {
                        // The cast assumes a successful reimbursement Result carries a
                        // ReimbursementEntity; other data throws ClassCastException.
                        val data = it.data as ReimbursementEntity

                        // Headers take priority over the BAV check. For example, if headers is
                        // false, the setting is enabled and direct deposit is on, but isVerified
                        // is false, the result is showCurrencyError.
                        if (profilePreferencesUseCase.hasReimbursementHeaders()) {
                            // Headers are appended to the existing options list, which is not
                            // cleared here; if options is null, nothing is added.
                            data.headers.forEach {
                                get()?.state?.options?.add(TitledMessage(it.title, it.message))
                            }

                            get()?.showCurrencyPicker()
                        } else if (reimbursementBavUseCase.isSettingsEnabled() &&
                            reimbursementBavUseCase.isDirectDeposit() &&
                            reimbursementBavUseCase.isVerified()) {
                            get()?.showBavDetails()
                        } else {
                            get()?.showCurrencyError()
                        }
                    } else {
                        get()?.state?.profile = errorTranslator.translate(it.error)
                        get()?.showError()
                    }
                }
                // hide the progress state once the request is over
                .doFinally { get()?.state?.loading = false; get()?.updateView() }
                .subscribe()
        )
    }

    fun disablePushNotifications() {
        // The store is deactivated before the refresh, so the view redraws from the updated state.
        pushNotificationsUseCase.setActive(false)
        get()?.updateView()
    }

    // profile: the hub contract's events (ProfilePreferencesPresenter) lead to this presenter's calls.
    override fun onStart() { get()?.updateView() }

    /**
     * Text and phone clicks both run the same text-options request.
     */
    override fun onTextClicked() = onTextPreferences()

    override fun onPhoneClicked() = onTextPreferences()

    override fun onPreferencesClicked() = onReimbursementMethod()

    override fun onEmailClicked() = onBackClick()

    override fun onSave() = onSaveClick()

    override fun onCancel() = onCancelClick()

    override fun onRetry() { get()?.updateView() }

    /**
     * onDestroy delegates to the base presenter's onClose.
     */
    override fun onDestroy() = onClose()

    override fun onProfileClicked() { get()?.showNameError() }

    override fun onSecurityClicked() { get()?.openChangePassword() }

    override fun onPushClicked() { get()?.showPush() }

    /**
     * The contact message is written into state before showCall, so the view can read it when it
     * shows the call option.
     */
    override fun onCallClicked() { get()?.state?.phone = settingsUseCase.contactMessage(); get()?.showCall() }
}
