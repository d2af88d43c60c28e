package app.contact.state

import mvp.base.PresenterView

/**
 * What the journey's verify-identity intro asks of its presenter. The screen's names lead to the
 * presenter's steps: the first button starts the identity verification, the second and back leave
 * the screen, the bottom buttons open the terms and the privacy policy, a resumed screen or a closed
 * dialog is redrawn.
 */
interface OidcVerifyIdentityIntroPresenter {
    fun bindRequest(result: PresenterView?)
    fun onGetStarted()
    fun onPrimaryAction()
    fun onSecondaryAction()
    fun onTertiaryAction()
    fun onClearAndReset()
    fun onClose()

    fun attach(view: PresenterView) = bindRequest(view)
    fun detach() = onClose()
    fun onViewResumed() = onPrimaryAction()
    fun onFirstButtonClick() = onGetStarted()
    fun onBackRequested() = onClearAndReset()
    fun onThirdButtonClick() = onSecondaryAction()
    fun onFourthButtonClick() = onTertiaryAction()
    fun onDialogClosed() = onPrimaryAction()
}
