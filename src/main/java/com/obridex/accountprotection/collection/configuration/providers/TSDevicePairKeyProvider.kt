/*
 * Turns the callback-based sign-key loading of CryptographyManager into a suspend function that
 * yields the device key pair or null. loadDevicePairKey suspends, starts the load with a null
 * second argument and a callback holding its continuation, and waits. The callback resumes with
 * the key pair on success and null on error; a throw from the load call itself is logged and also
 * resumes with null.
 */
package com.obridex.accountprotection.collection.configuration.providers

import android.content.Context
import androidx.annotation.Keep
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.api.IKeyPairSCryptographyCallback
import app.signing.RegularSignKeyPair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TSDevicePairKeyProvider {

    suspend fun loadDevicePairKey(context: Context): RegularSignKeyPair? {
        return suspendCoroutine { continuation ->
            try {
                CryptographyManager.loadKeyForSign(
                    context,
                    null,
                    TSModuleInfoRiskIDImp,
                    KeyPairSCryptographyCallbackImp(continuation)
                )
            } catch (e: Throwable) {
                // The failure is logged here and not passed on, so callers cannot tell a thrown
                // error from an error result.
                TSLog.e(context, TSModuleInfoRiskIDImp, "Failed to load device key pair", e)
                continuation.resume(null)
            }
        }
    }

    @Keep
    class KeyPairSCryptographyCallbackImp(
        private val continuation: Continuation<RegularSignKeyPair?>
    ) : IKeyPairSCryptographyCallback {

        override fun onFetchKeyPair(result: com.ts.coresdk.crypto.api.RegularKeyPairResult) {
            when (result) {
                is com.ts.coresdk.crypto.api.RegularKeyPairResult.Success -> {
                    // Success hands the loaded key pair back to the suspended caller of
                    // loadDevicePairKey.
                    continuation.resume(result.keyPair)
                }

                is com.ts.coresdk.crypto.api.RegularKeyPairResult.Error -> {
                    // Error results are neither logged nor rethrown; callers see only null.
                    continuation.resume(null)
                }
            }
        }
    }
}
