/*
 * Reports an internal journey failure as an InternalError that carries the error body.
 */
package com.obridex.idosdk

private fun journeyErrorInternal(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    errorBody: String?,
    code: Int?
) {
    // A null body falls back to the code, so 500 gives "Internal network error. Response code:
    // 500", and a null code prints "null".
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.InternalError,
            errorBody ?: "Internal network error. Response code: $code"
        )
    )
}
