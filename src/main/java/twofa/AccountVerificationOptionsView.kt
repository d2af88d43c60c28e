package twofa

import auth.twofa.TwoFaOptionsState
import mvp.base.PresenterView

/**
 * The account-verification delivery options screen (AccountVerificationOptionsFragment) as
 * AccountVerificationOptionsPresenterImpl sees it.
 */
interface AccountVerificationOptionsView : PresenterView {
    override fun getViewState(): TwoFaOptionsState?

    /** On to the screen where the code sent is entered. */
    fun navigateNext()

    /** The code went out: says where, then back. */
    fun showConfirmDialog()

    /** Shows the loader while the state is sending. */
    fun updateLoadingState()

    /** The state's confirmation shown as an error. */
    fun showErrorMessage()

    fun openTerms()

    fun openPrivacy()

    /** Leaves the verification for the screen it started from. */
    fun goBack()
}
