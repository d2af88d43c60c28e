package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import app.ui.contracts.LoginPreferencesPresenter
import app.ui.contracts.LoginPreferencesView
import errors.ErrorTranslator
import mvp.base.BasePresenter
import session.SessionUseCase
import javax.inject.Inject
import javax.inject.Named

class LoginPreferencesSettingsPresenterImpl : BasePresenter<LoginPreferencesView>(), LoginPreferencesPresenter {

    @Inject
    lateinit var sessionUseCase: SessionUseCase
    @Inject
    lateinit var loginUseCase: LoginUseCase2
    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator


    override fun attachView(view: LoginPreferencesView) {
        super.attachView(view)

        // This presenter sets both toggle flags only here, when a view is attached.
        view.toggleState?.visible = loginUseCase.isAutoLoginVisible()
        view.toggleState?.enabled = loginUseCase.isAutoLoginEnabled()
    }

    /**
     * Only SettingsException is swallowed, and without any feedback to the view; other exceptions
     * still reach the caller.
     */
    override fun enableAutoLogin() {
        try {
            loginUseCase.setAutoLogin(true)
        } catch (e: SettingsException) {
        }
    }

    override fun disableAutoLogin() {
        try {
            loginUseCase.setAutoLogin(false)
        } catch (e: SettingsException) {
        }
    }

    override fun onClick() {
        try {
            request?.showLoginDialog()
        } catch (e: SettingsException) {
        }
    }

    /**
     * The session and the cache are cleared before the remembered flag is set and the saved state
     * is shown.
     */
    override fun save() {
        sessionUseCase.clearSession()
        loginUseCase.clearCache()
        loginUseCase.setRememberedFlag(true)
        request?.showSaved()
    }

    override fun onCancel() {
        request?.close()
    }

    private class SettingsException : RuntimeException()
}
