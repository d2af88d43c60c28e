package app.login

import mvp.base.BaseView

/** Presenter of the leaked-credentials warning screen. */
interface LeakedCredentialsPresenter : BaseView {
    /** Puts the credentials in the state and asks the screen to confirm the change. */
    fun showLeakedCredentialsWarning()

    /** The user chose to change the credentials: the session is ended. */
    fun onChangePasswordSelected()

    /** The screen is shown again: after a change it goes on. */
    fun onResume()
}
