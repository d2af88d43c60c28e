/*
 * Reports biometric registration as unsupported by sending a fixed BiometricErrorUnsupported error
 * to the callback and never a success.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsRegistrationError
import com.obridex.authentication.biometrics.TSBiometricsRegistrationResult

internal class BiometricUnsupportedTask(
    private val callback: TSAuthCallback<TSBiometricsRegistrationResult, TSBiometricsRegistrationError>,
) {
    /**
     * Each call sends the same error again, so calling it twice reports twice.
     */
    fun execute() {
        callback.error(
            TSBiometricsRegistrationError.BiometricErrorUnsupported(
                "Biometric authentication is not supported below Android 6."
            )
        )
    }
}
