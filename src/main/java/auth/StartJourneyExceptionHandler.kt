/*
 * Handles uncaught exceptions while a journey starts: it logs each one, then reports it to the
 * caller's callback as an internal error on the main dispatcher.
 */
package auth

import kotlinx.coroutines.Dispatchers
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Being keyed by CoroutineExceptionHandler lets it sit in a coroutine context as that context's
 * exception handler.
 */
internal class StartJourneyExceptionHandler(
    private val controller: IdoController,
    private val callback: TSIdoCallback<TSIdoServiceResponse>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        TSLog.e(
            controller.context,
            IdoSDKModule,
            "Error while starting mobile approve journey",
            exception
        )

        // A new Main scope makes the callback run on the main thread whatever thread raised the
        // exception, and handleException returns without waiting for it.
        CoroutineScope(Dispatchers.Main).launch {
            callback.idoError(
                TSIdoSdkError(
                    TSIdoErrorCode.InternalError,
                    exception.message ?: exception.toString(),
                    exception
                )
            )
        }
    }
}
