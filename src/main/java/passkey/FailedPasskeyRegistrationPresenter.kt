package passkey

/** The failed-passkey screen's presenter (FailedPasskeyRegistrationPresenterImpl). */
interface FailedPasskeyRegistrationPresenter {
    fun bindRequest(view: FailedPasskeyRegistrationView)
    fun onTryAgain()
    fun onLoginClicked()
}
