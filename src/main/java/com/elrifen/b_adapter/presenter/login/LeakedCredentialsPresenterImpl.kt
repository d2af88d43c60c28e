/*
 * Handles the leaked-credentials warning. Binding sets showWarning from whether login is blocked.
 * The warning copies the stored password into view state before opening the error dialog. Choosing
 * to change the password sets passwordLeaked and ends any active session, and a later resume with
 * that flag set advances the view.
 */
package com.elrifen.b_adapter.presenter.login

import com.elrifen.c_business.login.LoginUseCase
import javax.inject.Inject
import app.login.LeakedCredentialsPresenter
import login.LeakedCredentialsView
import mvp.base.BasePresenter
import mvp.base.PresenterView

class LeakedCredentialsPresenterImpl : BasePresenter(), LeakedCredentialsPresenter {

    @Inject lateinit var loginUseCase: LoginUseCase
    @Inject lateinit var sessionUseCase: session.SessionUseCase

    private fun getView() = view<LeakedCredentialsView>()

    override fun bindRequest(view: PresenterView?) = bindView(view as LeakedCredentialsView)

    override fun showResult(result: Any?) = bindView(result as LeakedCredentialsView)

    fun bindView(view: LeakedCredentialsView) {
        super.bindRequest(view)
        view.viewState?.showWarning = loginUseCase.isLoginBlocked()
        view.onBack()
    }

    override fun showLeakedCredentialsWarning() {
        getView()?.viewState?.password = loginUseCase.getPassword()
        getView()?.showErrorDialog()
    }

    override fun onChangePasswordSelected() {
        getView()?.viewState?.passwordLeaked = true
        // Logout runs only when the use case reports an active session.
        if (loginUseCase.isSessionActive()) sessionUseCase.logout()
    }

    override fun onResume() {
        if (getView()?.viewState?.passwordLeaked == true) {
            // The flag is cleared before onNextClicked, so a later resume does not advance a
            // second time.
            getView()?.viewState?.passwordLeaked = false
            getView()?.onNextClicked()
        }
    }
}
