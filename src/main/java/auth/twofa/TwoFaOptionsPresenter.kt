package auth.twofa

/**
 * What the delivery-options screens (TwoFaOptionsBaseFragment) call on their presenter: the two
 * toolbar actions and sending the chosen delivery method.
 */
interface TwoFaOptionsPresenter {
    fun onPrimaryClicked()

    fun onSecondaryClicked()

    /** Sends the PIN (or activation link) by the method stored as the state's selectedMethod. */
    fun submitSelection()
}
