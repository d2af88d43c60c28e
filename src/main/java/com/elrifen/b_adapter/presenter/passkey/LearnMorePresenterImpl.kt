package com.elrifen.b_adapter.presenter.passkey

import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import javax.inject.Inject
import mvp.base.BasePresenter
import passkey.LearnMorePresenter
import passkey.LearnMoreView

/**
 * Each handler only forwards to the view, and does nothing while no view is attached.
 */
class LearnMorePresenterImpl : BasePresenter<LearnMoreView>(), LearnMorePresenter {
    @Inject lateinit var loginUseCase: LoginUseCase2

    override fun onCloseClicked() {
        view?.close()
    }

    override fun onLearnMoreClicked() {
        view?.openLink()
    }

    override fun onSupportClicked() {
        view?.openSupport()
    }

}
