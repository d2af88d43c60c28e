/*
 * A contract only. It extends LoginNavigator and narrows getViewState to the screen's
 * UpdateContactInformationSuccessState, which may be null.
 */
package contract

import app.login.LoginNavigator

/** The contact-updated screen as UpdateContactInformationSuccessPresenterImpl drives it. */
interface UpdateContactInformationSuccessView : LoginNavigator {
    override fun getViewState(): UpdateContactInformationSuccessState?
    fun initContent()
    fun setupView()
    fun showProgress()
    fun hideProgress()
    fun showOverlay()
    fun hideOverlay()
    fun onPasskeyRegistrationFailed()
    fun showError()
}
