/*
 * Acts as a CoroutineExceptionHandler for coroutines that run with it in their context. It logs
 * each uncaught exception and forwards it to the sign callback. As a coroutine context element, it
 * is keyed by CoroutineExceptionHandler, so at most one such handler applies in a given context.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignError
import com.obridex.authentication.TSSignResult
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SignWithDeviceKeyExceptionHandler(private val callback: TSAuthCallback<TSSignResult, TSSignError>) :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TSLog.e(
                AuthSDKModule.context,
                AuthSDKModule,
                "Error while starting mobile approve journey", exception
            )
            // A fresh scope on Main is launched for each exception, so
            // signWithDeviceKeyExceptionFailed runs on the main thread. This launch is not a child
            // of the failed coroutine's job.
            CoroutineScope(Dispatchers.Main).launch {
                signWithDeviceKeyExceptionFailed(callback, exception)
            }
        }
    }
