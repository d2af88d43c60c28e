/*
 * Receives the outcome of a biometric signing step and supplies the texts shown in its prompt.
 * Failure and Success results each go to a separate top-level handler launched on the main
 * dispatcher. Those handlers therefore run on the main thread whatever thread the signer reports
 * on. The success handler also receives the key pair load result kept from the earlier fetch step.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.BiometricPromptTexts
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.ICryptographyBiometricSignCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.api.KeyPairSignBiometricPromptTexts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AuthenticationControllerBiometricSignCallback(
    private val promptTexts: BiometricPromptTexts,
    private val callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>,
    private val controller: AuthenticationController,
    private val loadKeyPairResult: KeyPairActionResult,
    ): ICryptographyBiometricSignCallback {
    /**
     * Any other result subtype matches neither branch, and nothing is reported.
     */
    override fun onResult(result: CryptographyBiometricSignResult) {
        if (result is CryptographyBiometricSignResult.Failure) {
            CoroutineScope(Dispatchers.Main).launch {
                AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_3_onResult_1(callback, controller, result)
            }
        } else if (result is CryptographyBiometricSignResult.Success) {
            CoroutineScope(Dispatchers.Main).launch {
                AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_3_onResult_2(callback, loadKeyPairResult, result)
            }
        }
    }

    /**
     * Fields are passed by position as title, subtitle and negative button text, so their order
     * must match the KeyPairSignBiometricPromptTexts constructor.
     */
    override fun getKeyPairSignBiometricPromptTexts(): KeyPairSignBiometricPromptTexts {
        return KeyPairSignBiometricPromptTexts(
            promptTexts.titleTxt,
            promptTexts.subtitleTxt,
            promptTexts.negativeButtonTxt)
    }
}
