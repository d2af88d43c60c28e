/*
 * Handles the outcome of fetching a biometric key pair for one user: a fetch error goes to
 * biometricsKeyPairLoadFailed, and a fetch with no key pair goes to
 * biometricsRegistrationNotFound. Otherwise the user's key is deleted and callback.success
 * receives the key's id. Each reply to the caller is sent from a new coroutine on the main
 * dispatcher, whatever thread invoked this callback.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import android.content.Context
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UnregisterNativeBiometricsCallback(private val context: Context,
                                                  private val userID: String,
                                                  private val authenticationController: AuthenticationController,
                                                  private val callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>):
    ICryptographyCallback {
    override fun onFetchKeyPair(loadKeyPairResult: KeyPairActionResult) {
        when (loadKeyPairResult) {
            is KeyPairActionResult.Error -> {
                CoroutineScope(Dispatchers.Main).launch {
                    biometricsKeyPairLoadFailed(authenticationController, loadKeyPairResult, callback)
                }
            }
            is KeyPairActionResult.Success -> {
                // A successful fetch that holds no key pair is treated as "not registered", so
                // nothing is deleted.
                if (loadKeyPairResult.keyPair == null){
                    CoroutineScope(Dispatchers.Main).launch {
                        biometricsRegistrationNotFound(callback)
                    }
                }
                else {
                    // The deletion runs on the calling thread, before the success coroutine is
                    // launched.
                    CryptographyManager.deletelKey(context, userID, AuthSDKModule, true)

                    CoroutineScope(Dispatchers.Main).launch {
                        // keyId is read by casting to TSBiometricKeyPair, so any other key pair
                        // type would throw inside the coroutine.
                        val keyId  = (loadKeyPairResult.keyPair as TSBiometricKeyPair).keyId
                        callback.success(TSBiometricsUnregistrationResult(keyId))
                    }

                }
            }
        }
    }
}
