package app.login

import mvp.base.PresenterView

/** The logos screen (LogosFragment) as its presenter sees it. */
interface LogosView : PresenterView {

    override fun getViewState(): LogoSelectionState?

    /** Leaves the logos screen for the login screen. */
    fun showRetry()

    fun isSessionActive(): Boolean

    fun shouldCheckConnectivity(): Boolean

    fun refreshView()
}
