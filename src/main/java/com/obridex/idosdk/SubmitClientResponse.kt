/*
 * Always reports a client-response-not-valid error to the callback and never reports success.
 */
package com.obridex.idosdk

fun submitClientResponse(callback: TSIdoCallback<TSIdoServiceResponse>) {
    callback.idoError(TSIdoSdkError(
        TSIdoErrorCode.ClientResponseNotValid,
        "Invalid response option was submitted")
    )
}
