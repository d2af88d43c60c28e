/*
 * Reports a failed key-pair load to the callback. The load result's cryptography error is
 * translated by the controller's mapBiometricAuthError.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.KeyPairActionResult

internal fun AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_1(
    callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
    controller: AuthenticationController,
    loadKeyPairResult: KeyPairActionResult
) {
    // Both casts assume the load failed with a biometric cryptography error. Any other result type
    // or error type throws ClassCastException before callback.error runs.
    callback.error(
        controller.mapBiometricAuthError(
            (loadKeyPairResult as KeyPairActionResult.Error).error as CryptographyBiometricError
        )
    )
}
