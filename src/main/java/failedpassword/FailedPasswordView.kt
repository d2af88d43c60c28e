package failedpassword

import mvp.base.PresenterView

/**
 * The failed-password screen (FailedPasswordFragment) as its presenter drives it. The presenter
 * names some members otherwise than the screen; those are joined to the screen's by meaning.
 */
interface FailedPasswordView : PresenterView {
    fun getCurrentState(): FailedPasswordState?
    fun updateLoading()
    fun showConfirmDialog()
    fun showRetryDialog()
    fun navigateBack()
    fun showDismissDialog()
    fun showInfoDialog()

    val state: FailedPasswordState?
    /** Redraws the screen from its state. */
    override fun onBack() = updateLoading()
    fun showLoading() = updateLoading()
    fun refreshLoading() = updateLoading()
    fun close() = navigateBack()
    fun showErrorDialog() = showConfirmDialog()
    /** The error dialog closes itself when confirmed; its data is cleared by the presenter. */
    fun hideErrorMessage() = updateLoading()
    /** The journey's passkey set-up screen. */
    fun navigateToPasskeyEnrolment()
}
