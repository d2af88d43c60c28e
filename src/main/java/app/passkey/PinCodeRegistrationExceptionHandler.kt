/*
 * Logs an uncaught exception from a PIN code registration coroutine and reports it to the caller's
 * TSAuthCallback as an InternalError. Once this handler is installed in a coroutine context,
 * kotlinx.coroutines calls handleException for failures that no other code catches.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.pincode.TSPinCodeRegistrationError
import com.ts.coresdk.TSLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult

class PinCodeRegistrationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    val callback: TSAuthCallback<TSPinCodeRegistrationResult, TSPinCodeRegistrationError>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        TSLog.e(
            AuthSDKModule.context,
            AuthSDKModule,
            "Pin code registration error",
            exception
        )
        // The callback is posted to Main because the exception may surface on any dispatcher. When
        // the message is null, the text reads "Pin code registration failed: null".
        CoroutineScope(Dispatchers.Main).launch {
            callback.error(
                TSPinCodeRegistrationError.InternalError(
                    "Pin code registration failed: ${exception.message}",
                    null
                )
            )
        }
    }
}
