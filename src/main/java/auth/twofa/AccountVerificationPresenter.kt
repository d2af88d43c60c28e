package auth.twofa

import mvp.base.BaseView

/** The presenter of the self-identification screen. */
interface AccountVerificationPresenter : BaseView {
    /** Sends the names, SSN and remember-device choice held in the view's SelfIdForm. */
    fun validateSelfId()
}
