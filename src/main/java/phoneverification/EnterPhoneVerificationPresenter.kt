package phoneverification

/**
 * The phone-verification screen's presenter (EnterPhoneVerificationPresenterImpl). The screen's
 * names lead to the presenter's steps: Send and the keyboard's action send the typed phone, Try
 * again resends the PIN. The presenter has no step for back, cancel or the confirm dialog.
 */
interface EnterPhoneVerificationPresenter {
    fun bindRequest(view: EnterPhoneVerificationView)
    fun onDetach()
    fun onNextClicked()
    fun onInternationalPhoneNumberSelected()
    fun setInternationalMode(isInternational: Boolean)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun clearPhoneNumber()
    fun onResendPinClicked()

    fun attach(view: EnterPhoneVerificationView) = bindRequest(view)
    fun detach() = onDetach()
    fun submitPhoneNumber() = onNextClicked()
    fun submitPhoneNumberFromKeyboard() = onNextClicked()
    fun resendCode() = onResendPinClicked()
    fun sendCode() {}
    fun cancel() {}
    fun confirmDialog() {}
}
