package contact

import app.contact.state.PinDeliveryState
import mvp.base.PresenterView

/**
 * The journey's PIN delivery options screen (OidcPinDeliveryOptionsFragment) as its presenter
 * drives it. The presenter's names for the screen's steps lead to the screen's own members.
 */
interface OidcPinDeliveryOptionsView : PresenterView {
    val state: PinDeliveryState?
    fun clearError()
    fun updateLoading()
    fun confirmBack()
    fun showError()
    fun openTerms()
    fun openPrivacy()
    fun navigateToFailure()
    fun navigateToSuccess()
    fun navigateToVerification()
    fun navigateBack()
    fun refresh() = updateLoading()
    fun hideError() = clearError()
    fun openSecondaryAction() = openTerms()
    /** The PIN was sent: on to the passcode. */
    fun showCollectPasscode() = navigateToSuccess()
    /** The journey asks for identity verification. */
    fun showHighRiskEducation() = navigateToVerification()
    /** The journey's medium-risk phone check: the delivery options failed. */
    fun showMediumRiskFlow() = navigateToFailure()
}
