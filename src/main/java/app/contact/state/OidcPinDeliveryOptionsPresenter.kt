package app.contact.state

import mvp.base.PresenterView

/**
 * What the journey's PIN delivery options screen asks of its presenter. The screen's names lead to
 * the presenter's steps: Continue and Retry send the chosen option, the change-delivery dialog
 * reports contacts the user does not recognize, Skip goes on without a US phone.
 */
interface OidcPinDeliveryOptionsPresenter {
    fun onBackRequested()
    fun submitSelectedOption()
    fun submitSelectedOptionAsDefault()
    fun onInternationalPhoneNumberOption()
    fun onUnrecognizedContactMethods()
    fun onSecondaryAction()
    fun onErrorDismissed()
    fun bindRequest(result: PresenterView?)
    fun onClose()
    fun attachView(view: PresenterView) = bindRequest(view)
    fun detachView() = onClose()
    fun onCancel() = onBackRequested()
    /** The chosen option is kept in the screen's state until Continue. */
    fun onPinOptionSelected() {}
    fun onContinue() = submitSelectedOption()
    fun onHelp() = onSecondaryAction()
    fun onChangeDeliveryConfirmed() = onUnrecognizedContactMethods()
    fun onRetry() = submitSelectedOption()
    fun onSkip() = onInternationalPhoneNumberOption()
}
