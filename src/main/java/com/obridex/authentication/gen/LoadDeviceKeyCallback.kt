/*
 * Turns the callback-style key-pair fetch into a suspending call by resuming a Continuation. It
 * resumes with the loaded TSRegularKeyPair on success, or with an exception on an error or a null
 * key.
 */
package com.obridex.authentication.gen

import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LoadDeviceKeyCallback(
    private val continuation: Continuation<TSRegularKeyPair>
) : ICryptographyCallback {
    /**
     * A continuation may be resumed only once, so this must be invoked at most once per fetch.
     */
    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Error -> {
                TSLog.e(AuthSDKModule.context, AuthSDKModule, "Failed to load device key pair${result.error}")
                // The error is wrapped in a plain Exception whose message is its toString text.
                continuation.resumeWithException(Exception(result.error.toString()))
            }

            is KeyPairActionResult.Success -> {
                if (result.keyPair == null) {
                    TSLog.w(AuthSDKModule.context, AuthSDKModule, "Couldn't load device key, key is null")
                    continuation.resumeWithException(Exception("Couldn't load device key, key is null"))
                    return
                }

                TSLog.d(AuthSDKModule.context, AuthSDKModule, "Successfully loaded device key")
                continuation.resume(result.keyPair as TSRegularKeyPair)
            }
        }
    }
}
