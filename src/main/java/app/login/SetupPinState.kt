/*
 * Setup PIN screen state: the PIN, empty by default, and its confirmation flag.
 */
package app.login

import mvp.base.BaseState

class SetupPinState: BaseState() {
    var pin: String? = ""
    var pinConfirmed = false
}
