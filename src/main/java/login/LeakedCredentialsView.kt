package login

import app.login.LeakedCredentialsState
import mvp.base.PresenterView

/** The leaked-credentials warning screen; onBack renders its LeakedCredentialsState. */
interface LeakedCredentialsView : PresenterView {
    override fun getViewState(): LeakedCredentialsState?

    /** Asks the user to change the credentials. */
    fun showErrorDialog()

    /** Goes back to the login screen. */
    fun onNextClicked()

    fun onLoadingComplete()
}
