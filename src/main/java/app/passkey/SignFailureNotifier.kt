/*
 * Reports a SignFailed error with a fixed message, plus a new exception carrying the same text, to
 * a sign callback.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignError
import kotlinx.coroutines.CoroutineScope
import com.obridex.authentication.TSSignResult

class SignFailureNotifier(private val callback: TSAuthCallback<TSSignResult, TSSignError>) {

    fun invokeOnScope(scope: CoroutineScope) {

        // The scope argument is unused, so this runs on the calling thread.
        callback.error(TSSignError.SignFailed("Failed to sign data", Exception("Failed to sign data")))
    }

}
