/*
 * Reports a failed key pair load to a biometrics unregistration callback as an
 * ErrorLoadingDeviceBiometricsRegistrationData error. The underlying crypto error is mapped
 * through the controller first.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.KeyPairActionResult

internal fun biometricsKeyPairLoadFailed(
    controller: AuthenticationController,
    loadKeyPairResult: KeyPairActionResult,
    callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>
) {
    // The result must be an Error whose error is a CryptographyBiometricError, or a
    // ClassCastException is thrown before the callback runs.
    val error = (loadKeyPairResult as KeyPairActionResult.Error).error
    // Uses the mapped eM text, or the fixed message when eM is null.
    callback.error(
        TSBiometricsUnregistrationError
            .ErrorLoadingDeviceBiometricsRegistrationData(
                controller.mapBiometricAuthError(error as CryptographyBiometricError).eM
                    ?: "Failed to load biometrics registration data"
            )
    )
}
