/*
 * Bridges the callback-based signing API to a suspended coroutine. The continuation it is built
 * with is resumed with the signed string on success, or with an exception otherwise. Each outcome
 * is logged through TSLog.
 */
package com.obridex.authentication.gen

import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SignDataCallback(private val continuation: Continuation<String>) :
        ICryptographyRegularSignCallback {
        override fun onResult(result: CryptographySignResult) {
            when (result) {
                is CryptographySignResult.Success -> {
                    TSLog.d(AuthSDKModule.context, AuthSDKModule, "Data signed successfully")
                    // A Success whose signedString is null is still treated as an error: the
                    // continuation resumes with an IllegalStateException rather than a value.
                    result.signedString?.let {
                        continuation.resume(it)
                    } ?: continuation.resumeWithException(IllegalStateException("Signed string is null"))
                }

                is CryptographySignResult.Failure -> {
                    // The failure's own throwable is rethrown when present. Otherwise a plain
                    // Exception is created that carries only errorMessage.
                    TSLog.e(AuthSDKModule.context, AuthSDKModule, "Failed to sign data${result.errorMessage} ${result.throwable}")
                    continuation.resumeWithException(
                        result.throwable ?: Exception(result.errorMessage)
                    )
                }
            }
        }
    }
