package app.contact.state

import passkey.SetUpPasskeyView

/** What the passkey set-up screen (SetUpPasskeyFragment) asks of its presenter. */
interface SetUpPasskeyPresenter {
    fun attach(view: SetUpPasskeyView)
    fun detach()
    fun onBackPressed()
    /** The primary button: set up a passkey. */
    fun onSecondButtonClick()
    /** The secondary button: go on without a passkey. */
    fun onThirdButtonClick()
    /** The terms-of-use link. */
    fun onFourthButtonClick()
    /** The privacy-policy link. */
    fun onFifthButtonClick()
    fun onDialogConfirmed()
    /** The user allowed the registration: the journey registers the passkey. */
    fun onRegisterPasskey()
}
