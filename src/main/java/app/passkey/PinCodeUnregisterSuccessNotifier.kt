/*
 * Delivers a prebuilt pin code unregistration result to its callback as success.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import kotlinx.coroutines.CoroutineScope
import com.obridex.authentication.pincode.TSPinCodeUnregistrationError

class PinCodeUnregisterSuccessNotifier(
    private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>,
    private val result: TSPinCodeUnregistrationResult,
) {

    fun invokeOnScope(scope: CoroutineScope) {
        // The scope is ignored, so success is delivered synchronously on the calling thread.
        callback.success(result)
    }
}
