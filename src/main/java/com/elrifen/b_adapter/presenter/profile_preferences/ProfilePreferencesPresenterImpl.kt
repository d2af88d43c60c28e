package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.ProfilePreferencesPresenter
import app.ui.contracts.ProfilePreferencesView
import app.ui.contracts.TitledMessage
import fcm.FcmTokenUseCase
import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import profile.ProfilePreferencesUseCase
import profile.ReimbursementBavUseCase
import profile.ReimbursementUseCase
import errors.ErrorTranslator
import app.store.ReceiptStore
import mvp.base.BasePresenter
import javax.inject.Inject
import javax.inject.Named

class ProfilePreferencesPresenterImpl : BasePresenter<ProfilePreferencesView>(), ProfilePreferencesPresenter {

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

    override fun bindView(view: ProfilePreferencesView) {
        super.bindView(view)

        val state = view.state

        // With no state, no visibility flags are set. They are computed once per bind, not
        // refreshed later.
        state?.let {
            it.showPush = reimbursementUseCase.shouldShowPush()
            it.showText = fcmTokenUseCase.shouldShowText()
            it.showEmail = profilePreferencesUseCase.shouldShowEmail()
            // The call option needs both checks to pass, so either a restriction or a hidden flag
            // alone hides it.
            it.showCall = !loginUseCase.isCallRestricted() && !loginUseCase.isCallHidden()
        }
    }

    override fun onSaveClick() {
        get()?.openTextOptions()
    }

    override fun onCancelClick() {
        get()?.close()
    }

    override fun onBackClick() {
        get()?.showEmailRequired()
    }

    override fun onLearnMoreClick() {
        get()?.openLearnMore()
    }

    override fun onTextPreferences() {
        // Each view call goes through get()?, so it does nothing if no view is returned when the
        // result arrives.
        addDisposable(
            profilePreferencesUseCase.getTextPreferences()
                // show the progress state while the request runs
                .g { get()?.state?.loading = true; get()?.render() }
                .p(Db.a_2.b())
                .h {
                    // On failure the translated error is stored in state.profile before showError,
                    // so the view can read it.
                    if (it.isSuccess()) {
                        get()?.state?.helper = TextOptionsConverter.toTextOptions(it.data)

                        // The phones view depends on the stored phone list, not on the preferences
                        // response.
                        if (profilePreferencesUseCase.getPhones().isNotEmpty()) {
                            get()?.showPhones()
                        } else {
                            get()?.showNoPhones()
                        }
                    } else {
                        get()?.state?.profile = errorTranslator.translate(it.error)
                        get()?.showError()
                    }
                }
                // hide the progress state once the request is over
                .e { get()?.state?.loading = false; get()?.render() }
                .r()
        )
    }

    override fun onReimbursementMethod() {
        addDisposable(
            profilePreferencesUseCase.getReimbursementMethod()
                // show the progress state while the request runs
                .g { get()?.state?.loading = true; get()?.render() }
                .p(Db.a_2.b())
                .h {
                    if (it.isSuccess()) {
                        val data = it.data

                        // Headers take precedence over the bank-details checks. Each header is
                        // appended to any options already in state, which are kept.
                        if (profilePreferencesUseCase.hasReimbursementHeaders()) {
                            data.headers.forEach {
                                get()?.state?.options?.add(TitledMessage(it.title, it.message))
                            }

                            get()?.finishWithHeaders()
                        } else if (reimbursementBavUseCase.isBavEnabled() &&
                            reimbursementBavUseCase.hasBavAccount() &&
                            reimbursementBavUseCase.isBavVerified()) {
                            get()?.showBavDetails()
                        } else {
                            get()?.showBankDetailsRequired()
                        }
                    } else {
                        get()?.state?.profile = errorTranslator.translate(it.error)
                        get()?.showError()
                    }
                }
                // hide the progress state once the request is over
                .e { get()?.state?.loading = false; get()?.render() }
                .r()
        )
    }

    /**
     * This only updates the stored setting and the view. No request is made and nothing is tracked
     * for disposal.
     */
    override fun disablePushNotifications() {
        pushNotificationsUseCase.setEnabled(false)
        get()?.showPushDisabled()
    }

}
