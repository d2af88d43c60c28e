/*
 * Re-enter PIN screen state: the PIN, empty by default, and its validity flag.
 */
package app.login

import mvp.base.BaseState

class ReEnterPinState: BaseState() {
    var pinValid = false
    var pin: String? = ""
}
