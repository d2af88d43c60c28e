/*
 * Reports a fixed internal error to the callback; no cause or throwable is attached.
 */
package com.obridex.idosdk

fun pollResponseError(callback: TSIdoCallback<TSIdoServiceResponse>) {
    callback.idoError(
            TSIdoSdkError(
                    errorCode = TSIdoErrorCode.InternalError,
                    errorMessage = "Could not process poll response"
            )
    )
}
