/*
 * Fails the given callback at once with an unsupported-biometrics error. Its message refers to
 * Android versions below 6. success is never called from here.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult

internal fun AuthenticationController_authenticateWithBiometrics_1(
    callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>
) {
    callback.error(
        TSBiometricsAuthError.BiometricErrorUnsupported(
            "Biometric authentication is not supported below Android 6."
        )
    )
}
