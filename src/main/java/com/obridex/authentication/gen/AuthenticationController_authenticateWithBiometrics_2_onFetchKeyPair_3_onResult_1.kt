/*
 * Reports a failed biometric signing result to the callback. The failure's error is passed through
 * the controller's mapActionError.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult

internal fun AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_3_onResult_1(
    callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
    controller: AuthenticationController,
    result: CryptographyBiometricSignResult
) {
    // The cast requires a Failure; any other signing result throws ClassCastException, and
    // callback.error is not called.
    callback.error(
        controller.mapActionError(
            (result as CryptographyBiometricSignResult.Failure).error
        )
    )
}
