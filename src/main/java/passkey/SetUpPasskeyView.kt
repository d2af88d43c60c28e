package passkey

/** The passkey set-up screen as its presenter drives it. */
interface SetUpPasskeyView {
    fun getViewState(): SetUpPasskeyState?
    fun updateLoadingIndicator()
    fun showDialog()
    fun openTermsOfUse()
    fun openPrivacyPolicy()
    fun requestAuthentication()
    fun navigateBackToLogin()
    fun navigateToVerifyIdentity()
    fun navigateToPasskeyCreated()
    fun navigateToUpdateContactInformation()
    fun refreshView()
    fun navigateToHome()
}
