package auth.twofa

import mvp.base.BaseView

/** The presenter of the account-verification delivery options (AccountVerificationOptionsFragment). */
interface AccountVerificationOptionsPresenter : TwoFaOptionsPresenter, BaseView {
    fun onContinueClicked()

    fun onCancelClicked()

    fun showPinScreen()

    fun showActivationScreen()
}
