package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the prepared unregistration result to the callback unchanged, as a success.
 */
class PinCodeUnregisterSuccessNotifier(
    private val callback: TSAuthCallback,
    private val result: TSPinCodeUnregistrationResult,
) {

    fun invokeOnScope(scope: CoroutineScope) {
        callback.success(result)
    }
}
