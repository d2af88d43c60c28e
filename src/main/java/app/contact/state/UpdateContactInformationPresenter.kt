package app.contact.state

import contactinfo.SettingsState

/**
 * Presenter for the update contact information screen
 */
interface UpdateContactInformationPresenter : LoginPresenter<SettingsState>, CaptchaPresenter {
    /**
     * Continue according to the contact info status currently shown on the UI
     */
    fun onContinue()

    /**
     * Set a flag indicating that the phone number entered was international.
     *
     * @param isInternational TRUE if the phone number is international, false otherwise
     */
    fun setInternationalNumber(isInternational: Boolean)

    /** The screen's submit button: continue. */
    fun onSubmitButtonClicked() = onContinue()
}
