package com.obridex.idosdk

import com.ts.coresdk.crypto.api.CryptographySignResult

/**
 * Must only be given a Failure result; any other result throws ClassCastException at the cast.
 */
fun signChallengeFailure(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    it: CryptographySignResult
) {
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.DeviceValidationError,
            "Failed to sign challenge " + (it as CryptographySignResult.Failure).errorMessage,
            (it as CryptographySignResult.Failure).throwable
        )
    )
}
