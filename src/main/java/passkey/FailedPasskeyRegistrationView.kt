package passkey

import app.login.LoginNavigator

/** The failed-passkey screen as FailedPasskeyRegistrationPresenterImpl drives it. */
interface FailedPasskeyRegistrationView : LoginNavigator {
    override fun getViewState(): FailedPasskeyRegistrationState?
    fun close()
    fun onHighRiskEducation()
    fun refresh()
}
