/*
 * Passes a registration error unchanged to the callback's error path. No conversion or extra
 * reporting happens here.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSWebAuthnRegistrationError

fun executeWebauthnRegistrationError(
    callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>,
    error: TSWebAuthnRegistrationError
) {
    callback.error(error)
}
