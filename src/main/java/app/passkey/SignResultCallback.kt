/*
 * Bridges the callback-based regular sign API into a suspending call by resuming a String
 * continuation. A signed string resumes it normally, while a failure or a missing string resumes
 * it with an exception.
 */
package app.passkey

import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SignResultCallback(private val continuation: Continuation<String>) :
    ICryptographyRegularSignCallback {

    override fun onResult(result: CryptographySignResult) {
        when (result) {
            is CryptographySignResult.Success -> {
                TSLog.d(AuthSDKModule.context, AuthSDKModule, "Data signed successfully")
                // A success without a signed string is treated as an error rather than resuming
                // with null.
                result.signedString?.let { continuation.resume(it) }
                    ?: continuation.resumeWithException(Exception("Signed string is missing"))
            }

            is CryptographySignResult.Failure -> {
                TSLog.e(
                    AuthSDKModule.context,
                    AuthSDKModule,
                    "Failed to sign data${result.errorMessage} ${result.throwable?.toString()}"
                )
                // The reported throwable is preferred, and a new exception is built from the error
                // message only when it is absent. A continuation may be resumed only once, so
                // onResult must run at most once per instance.
                continuation.resumeWithException(result.throwable ?: Exception(result.errorMessage))
            }
        }
    }
}
