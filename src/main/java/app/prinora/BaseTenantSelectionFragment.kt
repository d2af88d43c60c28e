/*
 * Base fragment for a login-related selection screen that shows loading, confirmation, error and
 * credential-change dialogs through the shared dialog creator and a LoginPresenter. Subclasses
 * supply the presenter and an optional login state. The dialog callbacks read and write that
 * state. Back navigation always ends by finishing the host activity.
 */
package app.prinora

import android.content.DialogInterface
import app.login.BaseLoginState
import app.login.LoginNavigator
import app.login.LoginPresenter
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import androidx.viewbinding.ViewBinding

abstract class BaseTenantSelectionFragment<VB : ViewBinding>: BaseFragment<VB>(), LoginNavigator {

    abstract val presenter: LoginPresenter
    abstract val loginState: BaseLoginState?
    protected open fun isSessionActive(): Boolean = false

    /**
     * While the login state reports loading, only overridePendingTransitionFor(false) runs;
     * otherwise the logged-in host is started with true. A null state counts as not loading.
     */
    open fun onBackPressed() {
        if (loginState?.loading == true) {
            overridePendingTransitionFor(false)
        } else {
            startLoggedInHost(true)
        }
        requireActivity().finish()
    }

    override fun hideLoading() {
        setLoadingVisible(false)
    }

    override fun showLoading() {
        dialogCreator.showLoadingDialog(requireContext(), getString(StringIds.loadingMessage))
    }

    open fun showConfirmDialog() {
        dialogCreator.showDialog(requireContext(),
            getString(StringIds.confirmDialogTitle),
            getString(StringIds.confirmDialogMessage),
            getString(StringIds.confirmDialogPositive),
            getString(StringIds.confirmDialogNegative)) { _, option ->
            val forgot = (option == DialogInterface.BUTTON_POSITIVE)
            // Only the positive button sets passwordVisible true. This is set before the presenter
            // is told of the confirmation.
            loginState?.passwordVisible = forgot
            // This runs for whichever button was chosen, so the presenter re-checks after a
            // negative answer too.
            presenter.checkLoginState()
        }
    }

    open fun showErrorDialog() {
        // Throws if the state or its error is null; the dismiss callback clears the error.
        dialogCreator.showErrorDialog(requireContext(), loginState!!.error!!, null, null) { _, _ ->
            loginState!!.error = null
        }
    }

    open fun showChangeCredentials() {
        showChangeCredentialsDialog(getString(StringIds.changeCredentialsTitle), getString(StringIds.changeCredentialsMessage)) {
            val password = loginState?.password
            // An empty value falls back to the selected server's address
            val navigateTo = when (password) {
                // No password means null goes to openUrl; "" uses serverClientAlt's
                // forgotPasswordUrl, or null when serverClientAlt is null; any other value is
                // passed through unchanged.
                null -> null
                "" -> EzReceiptsApp.getInstance().serverClientAlt?.forgotPasswordUrl
                else -> password
            }
            openUrl(navigateTo)
        }
    }
    
}
