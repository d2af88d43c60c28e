package verifyidentity

import com.elrifen.b_adapter.presenter.login.LoginModel

/** The verify-identity intro's state: the login model its presenter signs in with, and the error to show. */
class OidcIdentityState : LoginModel() {
    fun getDialogMessage(): String? = error?.message

    fun setRestored(restored: Boolean) = setBusy(restored)

    /** The primary action is enabled unless a request is running. */
    fun isValid(): Boolean = !loading
}
