package login

import mvp.base.PresenterView

/** The loading screen (LoadingFragment) as its presenter sees it. */
interface LoadingView : PresenterView {

    override fun getViewState(): LoadingState?

    /** Goes on to the logos screen. */
    fun showProgress()

    /** Goes on to the login screen. */
    fun showRetry()

    fun shouldCheckConnectivity(): Boolean

    fun refreshView()
}
