/*
 * Acts as a coroutine exception handler for device-key signing. Any uncaught exception in a
 * coroutine that carries it is logged with its stack trace, then reported to the sign callback as
 * a SignFailed error.
 */
package app.passkey

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignError
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import com.obridex.authentication.TSSignResult

class DeviceKeySignExceptionHandler(private val callback: TSAuthCallback<TSSignResult, TSSignError>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        TSLog.e(
            AuthSDKModule.context, AuthSDKModule,
            "Error while signing with device key", exception
        )
        // The callback is invoked from a new coroutine on the main dispatcher, not from the thread
        // where the exception was handled.
        CoroutineScope(Dispatchers.Main).launch {
            // When the exception has no message, its toString() is used, so the error text is
            // never null.
            callback.error(
                TSSignError.SignFailed(
                    exception.message ?: exception.toString(),
                    exception
                )
            )
        }
    }

}
