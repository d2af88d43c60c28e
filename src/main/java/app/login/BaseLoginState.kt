/*
 * Open, mutable login-screen state that subclasses extend: credentials, a pending error dialog,
 * and loading and password-visibility flags.
 */
package app.login

import dialog.DialogData
import mvp.base.BaseState

open class BaseLoginState: BaseState() {
    var username: String? = null
    var password = ""

    var error: DialogData? = null
    var loading = false
    var passwordVisible: Boolean = false
}
