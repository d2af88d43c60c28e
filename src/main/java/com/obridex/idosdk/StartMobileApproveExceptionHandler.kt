/*
 * Catches uncaught coroutine failures while starting a mobile approve journey, logs them, and
 * reports them to the caller as internal errors. Registered under the CoroutineExceptionHandler
 * key, so it can be added to a coroutine context.
 */
package com.obridex.idosdk

import auth.IdoController
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class StartMobileApproveExceptionHandler(
    idoController: IdoController,
    callbackInlined: TSIdoCallback<TSIdoServiceResponse>
): CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    private val controller = idoController
    private val callbackInlined = callbackInlined

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        TSLog.e(controller.context, IdoSDKModule, "Error while starting mobile approve journey", exception)

        // A fresh scope is used because the failing coroutine is already finished; the callback
        // then runs on the main thread, not the thread that failed.
        CoroutineScope(Dispatchers.Main).launch {
            callbackInlined.idoError(
                TSIdoSdkError(
                    errorCode = TSIdoErrorCode.InternalError,
                    errorMessage = exception.message ?: exception.toString(),
                    throwable = exception
                )
            )
        }
    }

}
