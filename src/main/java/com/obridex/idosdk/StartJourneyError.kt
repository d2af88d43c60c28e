/*
 * Wraps any throwable as an internal error for the callback, using its string form when it has no
 * message.
 */
package com.obridex.idosdk

fun startJourneyError(callback: TSIdoCallback<TSIdoServiceResponse>, t: Throwable) {
    callback.idoError(
        TSIdoSdkError(
            errorCode = TSIdoErrorCode.InternalError,
            errorMessage = t.message ?: t.toString(),
            throwable = t
        )
    )
}
