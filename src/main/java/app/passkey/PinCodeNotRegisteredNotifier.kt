/*
 * Reports a NotRegistered error to a pin code unregistration callback.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.pincode.TSPinCodeUnregistrationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult

class PinCodeNotRegisteredNotifier(private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>) {

    fun invokeOnScope(scope: CoroutineScope) {
        // Unlike the sibling notifiers, this one launches in the given scope, so the callback runs
        // on that scope's dispatcher.
        scope.launch {
            callback.error(
                TSPinCodeUnregistrationError.NotRegistered("Couldn't find registration data for pin code authenticator")
            )
        }
    }
}
