package com.obridex.idosdk

/**
 * If the throwable has no message, toString() is used instead. The throwable itself is also passed
 * on with the error.
 */
private fun signChallengeFailure(callback: TSIdoCallback<TSIdoServiceResponse>, error: Throwable) {
    callback.idoError(TSIdoSdkError(
            TSIdoErrorCode.DeviceValidationError,
            error.message ?: error.toString(),
            error
        ))
}
