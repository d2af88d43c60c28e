package app.contact.state

import failedpassword.FailedPasswordView

/** What the failed-password screen (FailedPasswordFragment) asks of its presenter. */
interface FailedPasswordPresenter {
    fun attach(view: FailedPasswordView)
    fun detach()
    /** The title: try the password again. */
    fun onRetry()
    fun onBack()
    /** The action button: the support information. */
    fun onSupport()
    /** The user confirmed the retry: the journey goes back to its password step. */
    fun retry()
    fun onDialogConfirmed()

    // The presenter's own members.
    fun showLoading()
    fun onCancelClicked()
    /** Sets up a passkey through the journey instead. */
    fun onSetupPasskey()
    fun resetErrorState()
    fun hideError()
}
