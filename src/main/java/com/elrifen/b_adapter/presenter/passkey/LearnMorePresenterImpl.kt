/*
 * Relays the three button clicks of a learn-more screen to the attached view, which is held from
 * attachView until detachView; clicks with no view attached do nothing.
 */
package com.elrifen.b_adapter.presenter.passkey

import com.elrifen.c_business.login.LoginUseCase as LoginUseCase2
import javax.inject.Inject
import mvp.base.BasePresenter
import learnmore.LearnMorePresenter
import learnmore.LearnMoreView

class LearnMorePresenterImpl @Inject constructor() : BasePresenter(), LearnMorePresenter {
    @Inject lateinit var loginUseCase: LoginUseCase2

    private var view: LearnMoreView? = null

    override fun attachView(view: LearnMoreView) {
        this.view = view
    }

    override fun detachView() {
        // onClose runs before the view is cleared.
        onClose()
        view = null
    }

    override fun onFirstButtonClick() {
        view?.onContinue()
    }

    override fun onSecondButtonClick() {
        view?.openTerms()
    }

    override fun onThirdButtonClick() {
        view?.openPrivacy()
    }

}
