/*
 * Acts as a coroutine exception handler for pin code unregistration. An uncaught exception is
 * logged with its stack trace, then failure is reported by running
 * PasskeyAuthClient.PinCodeUnregistrationFailure on the main dispatcher.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.pincode.TSPinCodeUnregistrationError
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class OperationExceptionHandler(private val callback: TSAuthCallback<TSPinCodeUnregistrationResult, TSPinCodeUnregistrationError>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        TSLog.e(
            AuthSDKModule.context, AuthSDKModule,
            "Operation failed with error", exception
        )
        CoroutineScope(Dispatchers.Main).launch {
            // The exception is not passed on, so the reported failure is whatever
            // PinCodeUnregistrationFailure builds from the callback alone.
            PasskeyAuthClient.PinCodeUnregistrationFailure(callback).run()
        }
    }

}
