package app.login

import mvp.base.BaseView

/** Presenter of the loading screen; showResult binds the screen, onClose releases it. */
interface LoadingPresenter : BaseView {

    /** Moves on: to the logos screen when the user has logos, else to login. */
    fun loadLogos()
}
