package verifyidentity

import app.login.LoginNavigator

/**
 * The journey's verify-identity intro (OidcVerifyIdentityIntroFragment) as its presenter
 * (OidcVerifyIdentityIntroPresenterImpl) drives it. The presenter's names lead to the screen's
 * members: the error answers go to the screen's three error actions (missing phone, missing email
 * and phone, passkey retry), a saved two-factor step to the next step, a failed login to the dialog.
 */
interface OidcVerifyIdentityView : LoginNavigator {
    fun showDialog()
    fun refreshEnabled()
    fun openTerms()
    fun openPrivacy()
    fun onRetry()
    fun postErrorOne()
    fun postErrorTwo()
    fun postErrorThree()
    fun showLoadingDialog()

    fun refreshView() = refreshEnabled()
    override fun onBack() = refreshEnabled()
    override fun showLoading() = showLoadingDialog()
    fun showPrimaryAction() = refreshEnabled()
    fun showSecondaryAction() = openTerms()
    fun showTertiaryAction() = openPrivacy()
    /** Back to the step before this screen. */
    fun resetView() = hideLoading()
    fun showNextStep() = navigateToNextStep()
    fun showMissingPhone() = postErrorOne()
    fun showMissingBoth() = postErrorTwo()
    fun showPasskeyRetry() = postErrorThree()
    fun onLoginFailed() = showDialog()
    override fun showGenericError() = showDialog()
    override fun showInvalidCredentials() = showDialog()
    override fun navigateToSetup() = onLoggedIn()
    override fun navigateToNextStep() = onLoggedIn()
    override fun showLeakedCredentials() = onLoggedIn()
}
