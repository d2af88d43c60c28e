package app.login

import mvp.base.BaseView

/** Presenter of the change-password screen. */
interface ChangePasswordPresenter : BaseView {
    /** Sends the form's passwords to the server. */
    fun onPasswordChange()
}
