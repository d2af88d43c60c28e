/*
 * Reports a network failure as a NetworkError, using the error body or a fixed fallback when it is
 * null.
 */
package com.obridex.idosdk

private fun journeyErrorNetwork(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    errorBody: String?
) {
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.NetworkError,
            errorBody ?: "Network error occurred"
        )
    )
}
