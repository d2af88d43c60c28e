/*
 * Rejects biometrics unregistration by passing an Unsupported error to the callback.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult

internal fun unsupportedBiometricsUnregistration(
    callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>
) {
    // The fixed message names Android 6 as the lowest supported version. No version check happens
    // here, so callers decide when to call this.
    callback.error(
        TSBiometricsUnregistrationError.Unsupported("Biometric authentication is not supported below Android 6.")
    )
}
