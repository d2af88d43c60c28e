/*
 * Completes the callback with success after both key loading and biometric signing have succeeded.
 * The key id comes from the loaded key pair, and the signature is the signed string.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair

internal fun AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_3_onResult_2(
    callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
    loadKeyPairResult: KeyPairActionResult,
    result: CryptographyBiometricSignResult
) {
    // Each cast requires the success variant, and the key pair must be a TSBiometricKeyPair. Any
    // mismatch throws ClassCastException before callback.success, so no partial result is sent.
    callback.success(
        TSBiometricsAuthResult(
            keyId = ((loadKeyPairResult as KeyPairActionResult.Success).keyPair as TSBiometricKeyPair).keyId,
            signature = (result as CryptographyBiometricSignResult.Success).signedString
        )
    )
}
