/*
 * Receives the outcome of a biometric key-pair generation request through ICryptographyCallback
 * and turns it into a registration result or error for the caller's TSAuthCallback. On success it
 * logs, then builds a TSBiometricsRegistrationResult from the key pair's id, public key data and
 * key type. On failure it logs, then maps the crypto error through the controller's
 * mapBiometricRegistrationError. Both outcomes are delivered from a coroutine launched on
 * Dispatchers.Main, so the callback runs on the main thread whichever thread the crypto layer
 * calls from.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import android.content.Context

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsRegistrationError
import com.obridex.authentication.biometrics.TSBiometricsRegistrationResult
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterNativeBiometricsCallback internal constructor(
    private val context: Context,
    private val userName: String?,
    private val callback: TSAuthCallback<TSBiometricsRegistrationResult, TSBiometricsRegistrationError>,
    private val controller: AuthenticationController,
) : ICryptographyCallback {
    /**
     * Returns before the callback runs, because delivery is posted to the main thread rather than
     * invoked directly.
     */
    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Success -> {
                // A null userName appears as the text "null" in this log line.
                TSLog.d(
                    context,
                    AuthSDKModule,
                    "Successfully generated biometric key for user: $userName"
                )
                // Deliver the result on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    val keyPair = result.keyPair as TSBiometricKeyPair
                    callback.success(
                        TSBiometricsRegistrationResult(
                            keyPair.keyId,
                            keyPair.publicKeyData,
                            keyPair.keyType,
                            null
                        )
                    )
                }
            }

            is KeyPairActionResult.Error -> {
                // Logging happens on the calling thread, before the hop to the main thread.
                TSLog.e(
                    context,
                    AuthSDKModule,
                    "Failed to generate biometric key pair ${result.error}"
                )

                CoroutineScope(Dispatchers.Main).launch {
                    val error = result.error as CryptographyBiometricError
                    callback.error(
                        controller.mapBiometricRegistrationError(error)
                    )
                }
            }
        }
    }
}
