package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.ProfilePreferencesPresenter
import app.ui.contracts.ProfilePreferencesView
import mvp.base.BasePresenter
import javax.inject.Inject

/**
 * Presenter of the profile and preferences hub (profile_preferences.ProfilePreferencesFragment): each
 * row opens its screen through the view (profile: contact information; preferences: the
 * reimbursement method; e-mail: e-mail preferences; text messages and phone: text-message preferences). The tree's
 * ProfilePreferencesPresenterImpl answers none of the hub's calls.
 */
class ProfilePreferencesHubPresenterImpl @Inject constructor() : BasePresenter(), ProfilePreferencesPresenter {

    private var view: ProfilePreferencesView? = null

    override fun attachView(view: ProfilePreferencesView) {
        this.view = view
        view.updateDefaultState()
    }

    override fun onClose() {
        super.onClose()
        view = null
    }

    override fun showResult(result: Any?) {
        view = result as ProfilePreferencesView?
    }

    override fun onStart() {
        view?.updateView()
    }

    override fun onProfileClicked() {
        view?.showNameError()
    }

    @Inject
    lateinit var reimbursementBavUseCase: usecase.ReimbursementBavUseCase

    /**
     * The preferences row opens the bank-account link when the client turns it on and the account is
     * a verified direct deposit, else the reimbursement method form (the hub's action_currency).
     */
    override fun onPreferencesClicked() {
        val bav = reimbursementBavUseCase
        if (bav.isSettingsEnabled() && bav.isDirectDeposit() && bav.isVerified()) view?.showBavDetails() else view?.showCurrencyError()
    }

    override fun onEmailClicked() {
        view?.showEmail()
    }

    override fun onTextClicked() {
        view?.showText()
    }

    override fun onPhoneClicked() {
        view?.showPhone()
    }

    override fun onPushClicked() {
        view?.showPush()
    }

    @Inject
    lateinit var settingsUseCase: settings.SettingsUseCase

    /** The call row dials the client's customer service number. */
    override fun onCallClicked() {
        view?.getPreferences()?.phone = settingsUseCase.contactMessage()
        view?.showCall()
    }

    /** The security row opens the change-password screen (as the first commit's other hub does). */
    override fun onSecurityClicked() {
        view?.openChangePassword()
    }

    override fun onSave() {
        view?.close()
    }

    override fun onCancel() {
        view?.close()
    }

    override fun onRetry() {
        view?.updateView()
    }

    override fun onDestroy() {
        onClose()
    }
}
