package app.contact.state

/** The submit, retry and passkey-registration answers of a journey screen. */
interface CaptchaPresenter {
    fun onSubmitCleared()
    fun onRetryClicked()
    fun onPasskeyRegistrationRequested()
}
