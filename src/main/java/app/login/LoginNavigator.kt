package app.login

import com.elrifen.b_adapter.presenter.login.LoginModel
import mvp.base.PresenterView

/** What BaseLoginPresenterImpl tells a login screen once the credentials were answered. */
interface LoginNavigator : PresenterView {
    /** The state the login rules read and write (password, error, loading). */
    val state: LoginModel?

    fun showLoading()
    fun hideLoading()

    /** First login or an expired password: the set-up step. */
    fun navigateToSetup()

    /** A step that must follow this login (two-factor options). */
    fun navigateToNextStep()

    /** Login is complete: the logged-in part opens. */
    fun onLoggedIn()

    /** Login is complete but the credentials were reported leaked: the warning screen opens. */
    fun showLeakedCredentials()

    /** The server answered that the credentials are wrong. */
    fun showInvalidCredentials()

    /** The translated error in the state is shown. */
    fun showGenericError()
}
