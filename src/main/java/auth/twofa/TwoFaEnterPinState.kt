/*
 * Holds the typed PIN, whether it is complete, the chosen delivery method, and the resend and
 * submitting flags.
 */
package auth.twofa

import app.login.BaseLoginState

class TwoFaEnterPinState : BaseLoginState() {

    var pin = ""

    var pinComplete =
        false

    var selectedMethod: DeliveryMethod? =
        null

    var resendEnabled: Boolean = false

    var submitting: Boolean = false

    val locked: Boolean =
        false
}
