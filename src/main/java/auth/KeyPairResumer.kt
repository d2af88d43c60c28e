/*
 * Turns a key pair fetch callback into a resumed coroutine. The caller resumes with the loaded key
 * as a RegularSignKeyPair. A fetch error or a null key resumes it with an exception instead.
 */
package auth

import com.obridex.idosdk.IdoSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class KeyPairResumer(
    private val service: IdoController,
    private val continuation: Continuation<TSRegularKeyPair?>
) : ICryptographyCallback {
    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Error -> {
                TSLog.e(service.context, IdoSDKModule, "Failed to load device key pair${result.error}")
                // The error is reduced to its toString() inside a plain Exception, so the caller
                // cannot see its original type.
                continuation.resumeWithException(Exception(result.error.toString()))
            }
            is KeyPairActionResult.Success -> {
                val key = result.keyPair
                if (key == null) {
                    TSLog.w(service.context, IdoSDKModule, "Couldn't load device key, key is null")
                    continuation.resumeWithException(Exception("Couldn't load device key, key is null"))
                    return
                }

                TSLog.d(service.context, IdoSDKModule, "Successfully loaded device key")
                // The cast throws for a key of another type, and it does so before the
                // continuation is resumed.
                continuation.resume(key as TSRegularKeyPair)
            }
            else -> { }
        }
    }
}
