/*
 * Reports a failed challenge signature as a DeviceValidationError, built from either a Throwable
 * or a sign result.
 */
package com.obridex.idosdk

import com.ts.coresdk.crypto.api.CryptographySignResult

private fun signChallengeFailure(callback: TSIdoCallback<TSIdoServiceResponse>, error: Throwable) {
    // Falls back to toString when the message is null, and attaches the throwable as the cause.
    callback.idoError(TSIdoSdkError(
            TSIdoErrorCode.DeviceValidationError,
            error.message ?: error.toString(),
            error
        ))
}

fun signChallengeFailure(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    it: CryptographySignResult
) {
    // Accepts only a Failure result, since both casts throw otherwise; its throwable becomes the
    // cause.
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.DeviceValidationError,
            "Failed to sign challenge " + (it as CryptographySignResult.Failure).errorMessage,
            (it as CryptographySignResult.Failure).throwable
        )
    )
}
