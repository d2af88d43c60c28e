package com.elrifen.b_adapter.presenter.login

import com.elrifen.c_business.login.LoginUseCase
import javax.inject.Inject
import app.login.LeakedCredentialsPresenter
import login.LeakedCredentialsView
import mvp.base.BasePresenter
import mvp.base.PresenterView

class LeakedCredentialsPresenterImpl : BasePresenter<LeakedCredentialsView>(), LeakedCredentialsPresenter {

    @Inject lateinit var loginUseCase: LoginUseCase

    override fun bindRequest(view: PresenterView) = bindView(view as LeakedCredentialsView)

    override fun showResult(result: Any?) = bindView(result as LeakedCredentialsView)

    fun bindView(view: LeakedCredentialsView) {
        super.bindRequest(view)
        view.state?.showWarning = loginUseCase.shouldShowWarning()
        view.onBack()
    }

    override fun showLeakedCredentialsWarning() {
        getView()?.state?.password = loginUseCase.getPassword()
        getView()?.showPassword()
    }

    override fun onChangePasswordSelected() {
        // onResume reads this flag to call proceed(); the session is ended only when one exists.
        getView()?.state?.passwordLeaked = true
        if (loginUseCase.hasSession()) loginUseCase.endSession()
    }

    override fun onResume() {
        if (getView()?.state?.passwordLeaked == true) {
            // Cleared before proceed() so a later onResume does not proceed a second time.
            getView()?.state?.passwordLeaked = false
            getView()?.proceed()
        }
    }
}
