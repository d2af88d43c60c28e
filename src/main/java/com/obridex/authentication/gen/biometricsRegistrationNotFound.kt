/*
 * Tells a biometrics unregistration callback that no device biometrics registration data was found
 * for the user.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult

internal fun biometricsRegistrationNotFound(
    callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>
) {
    // Only error is invoked, with a fixed message, and nothing is read or changed.
    callback.error(
        TSBiometricsUnregistrationError.NoRegisteredDeviceBiometricsAuthenticatorFound(
            "Couldn't locate device biometrics registration data for this user."
        )
    )
}
