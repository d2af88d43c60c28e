/*
 * Presents the login preferences screen, where biometric login is shown and switched on or off,
 * and where login data can be reset. attachView fills the view state from the login use case, and
 * each toggle handler only writes the biometrics flag. A reset takes two steps: onResetData asks
 * the view for the login dialog, and onResetConfirmed does the clearing. onCancel refreshes the
 * view instead.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import app.ui.contracts.LoginPreferencesPresenter
import app.ui.contracts.LoginPreferencesView
import errors.ErrorTranslator
import mvp.base.BasePresenter
import session.SessionUseCase
import javax.inject.Inject
import javax.inject.Named

class LoginPreferencesSettingsPresenterImpl : BasePresenter(), LoginPreferencesPresenter {

    @Inject
    lateinit var sessionUseCase: SessionUseCase
    @Inject
    lateinit var loginUseCase: LoginUseCase2
    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator


    override fun attachView(view: LoginPreferencesView) {
        super.bindRequest(view)

        // The switch is visible only when biometrics are enrolled, and enabled only when biometric
        // login can be used.
        view.state?.visible = loginUseCase.isBiometricsEnrolled()
        view.state?.enabled = loginUseCase.canUseBiometricLogin()
    }

    override fun onToggleSwitchLoginPreference() {
        try {
            loginUseCase.setBiometricsEnabled(true)
        } catch (e: SettingsException) {
        }
    }

    override fun onToggleSwitchBackToOff() {
        try {
            loginUseCase.setBiometricsEnabled(false)
        } catch (e: SettingsException) {
        }
    }

    override fun onResetData() {
        try {
            view<LoginPreferencesView>()?.showLoginDialog()
        } catch (e: SettingsException) {
        }
    }

    /**
     * The session and credentials are cleared, and biometric setup is marked as needed, before
     * showSaved, so the view reports the reset only after it is done.
     */
    override fun onResetConfirmed() {
        sessionUseCase.clearSession()
        loginUseCase.clearCredentials()
        loginUseCase.setBiometricsSetupNeeded(true)
        view<LoginPreferencesView>()?.showSaved()
    }

    override fun onCancel() {
        view<LoginPreferencesView>()?.refreshData()
    }

    private class SettingsException : RuntimeException()
}
