package auth.twofa

import mvp.base.PresenterView

/** The two-factor PIN delivery options screen as TwoFaPinOptionsPresenterImpl sees it. */
interface TwoFaPinOptionsView : PresenterView {
    override fun getViewState(): TwoFaPinState?

    /** Shows the loader while the state is sending. */
    fun updateLoading()

    /** The activation link went out: the state's confirmation, then back. */
    fun showConfirmationDialog()

    fun showInfoDialog()

    /** The state's confirmation shown as an error. */
    fun showConfirmationError()

    fun goBack()

    fun openTerms()

    fun openPrivacy()

    /** The error shown, then back to the login screen. */
    fun retry()

    fun showEmptyAlert()

    fun navigateToError()

    fun navigateToUnavailable()

    /** The PIN went out: on to the screen where it is entered. */
    fun showPasscode()
}
