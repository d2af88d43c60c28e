package changepassword

import mvp.base.PresenterView

/** The change-password screen; onBack renders its ChangePasswordState. */
interface ChangePasswordView : PresenterView {
    override fun getViewState(): ChangePasswordState?
}
