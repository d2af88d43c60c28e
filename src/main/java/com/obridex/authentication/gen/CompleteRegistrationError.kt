/*
 * Turns a device-info failure into a registration failure. Only the error's message is kept,
 * wrapped in TSWebAuthnRegistrationError.InternalError and passed to the callback's error path.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSDeviceInfoError
import com.obridex.authentication.TSWebAuthnRegistrationError

fun completeRegistrationError(
    callback: TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError>,
    error: TSDeviceInfoError
) {
    callback.error(
        TSWebAuthnRegistrationError.InternalError(error.errorMessage
        )
    )

}
