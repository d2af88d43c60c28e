package phoneverification

import app.login.LoginNavigator
import com.elrifen.b_adapter.presenter.login.LoginModel

/**
 * The phone-verification screen (EnterPhoneVerificationFragment) as its presenter drives it. The
 * presenter's names for redrawing and errors lead to the screen's members; the screen keeps no
 * login model, and a login it finishes opens the logged-in part. The screen has no way to the
 * passcode or identity-verification steps and no member that empties its field: those do nothing.
 */
interface EnterPhoneVerificationView : LoginNavigator {
    override fun getViewState(): FlowState?
    val flowStateOrNull: FlowState?
    fun updateVerifiedPhone()
    fun onEmptyHook()
    fun updateProgress()
    fun openTermsOfService()
    fun openPrivacyPolicy()
    fun showConfirmDialog()
    fun showErrorDialog()
    fun showErrorMessage()
    fun showNetworkError()
    fun onRetryRequested()

    override val state: LoginModel? get() = null
    fun updateView() = updateProgress()
    override fun showLoading() = updateProgress()
    override fun hideLoading() = updateProgress()
    fun showError() = showErrorDialog()
    fun showLoginError() = showErrorMessage()
    override fun showGenericError() = showErrorDialog()
    override fun showInvalidCredentials() = showErrorDialog()
    fun showPasscodeCollect() {}
    fun showHighRiskMobileEducation() {}
    fun showPasskeyRetry() = onRetryRequested()
    fun clearPhoneNumber() {}
    override fun navigateToSetup() = onLoggedIn()
    override fun navigateToNextStep() = onLoggedIn()
    override fun showLeakedCredentials() = onLoggedIn()
}
