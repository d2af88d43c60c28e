/*
 * Continues biometric authentication once a key pair load attempt reports back. A load error, or a
 * success without a key pair, goes to a top-level handler launched on the main dispatcher. A
 * present key pair signs the challenge. An AuthenticationControllerBiometricSignCallback then
 * receives the sign outcome, carrying the same callback, controller, prompt texts and load result.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import androidx.fragment.app.FragmentActivity
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.BiometricPromptTexts
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AuthenticationControllerBiometricKeyPairCallback(
    private val context: FragmentActivity,
    private val challenge: String,
    private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
    private val controller: AuthenticationController,
    private val promptTexts: BiometricPromptTexts
): ICryptographyCallback {
    /**
     * Result types other than Error and Success match neither branch, so no callback is made.
     */
    override fun onFetchKeyPair(loadKeyPairResult: KeyPairActionResult) {
        if (loadKeyPairResult is KeyPairActionResult.Error) {
            CoroutineScope(Dispatchers.Main).launch {
                AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_1(callback, controller, loadKeyPairResult)
            }
        } else if (loadKeyPairResult is KeyPairActionResult.Success) {
            val keyPair = loadKeyPairResult.keyPair
            // A non-null key pair is cast to TSBiometricKeyPair, which throws if the loader
            // returned another type. The challenge string is encoded as UTF-8 bytes by toByteArray
            // before signing.
            if (keyPair == null) {
                CoroutineScope(Dispatchers.Main).launch {
                    AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_2(callback)
                }
            } else {
                (keyPair as TSBiometricKeyPair).sign(context, AuthSDKModule, challenge.toByteArray(), AuthenticationControllerBiometricSignCallback(promptTexts, callback, controller, loadKeyPairResult))
            }
        }
    }
}
