/*
 * Screen state holding a password, its leaked flag, and a warning flag that starts true.
 */
package app.login

import mvp.base.BaseState

class LeakedCredentialsState : BaseState() {
    var showWarning: Boolean = true
    var password: String = ""
    var passwordLeaked: Boolean = false
}
