/*
 * Turns a callback-style signing result into a resumed coroutine. A success resumes the waiting
 * caller with the signed string, which may be null. A failure resumes it with an exception.
 */
package auth

import com.obridex.idosdk.IdoSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DataSignResumer(
    private val service: IdoController,
    private val continuation: Continuation<String?>
) : ICryptographyRegularSignCallback {

    override fun onResult(result: CryptographySignResult) {
        when (result) {
            is CryptographySignResult.Success -> {
                TSLog.d(service.context, IdoSDKModule, "Data signed successfully")
                // A Continuation can be resumed only once, so a second onResult call would throw.
                continuation.resume(result.signedString)
            }

            is CryptographySignResult.Failure -> {
                TSLog.e(
                    service.context, IdoSDKModule,
                    "Failed to sign data" + result.errorMessage + " " + result.throwable?.toString()
                )
                // A failure with no throwable still gives the caller a cause to catch, built from
                // its error message.
                val cause = result.throwable ?: Exception(result.errorMessage)
                continuation.resumeWithException(cause)
            }

            else -> {}
        }
    }
}
