package auth.twofa

import app.login.LoginNavigator

/** The self-identification step as SelfIdPresenterImpl sees it. */
interface SelfIdView : LoginNavigator {
    val viewState: SelfIdSubmission?
    fun navigateNext()
    fun showRetry()
    fun showSelfIdError()
}
