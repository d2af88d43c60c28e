package app.login

import mvp.base.BaseView

/** Presenter of the logos screen; showResult binds the screen, onClose releases it. */
interface LogosPresenter : BaseView {

    /** Loads both logos at the sizes measured into the screen state and shows them. */
    fun selectLogos()

    /** The logos have been shown: the screen moves on. */
    fun onSkip()
}
