/*
 * Wraps a signed string in a TSSignResult and delivers it to the sign callback as success,
 * synchronously, ignoring the scope.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignResult
import kotlinx.coroutines.CoroutineScope
import com.obridex.authentication.TSSignError

class SignSuccessNotifier(private val callback: TSAuthCallback<TSSignResult, TSSignError>, private val signedString: String) {

    fun invokeOnScope(scope: CoroutineScope) {
        callback.success(TSSignResult(signedString))
    }
}
