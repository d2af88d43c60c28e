/*
 * Reports a missing device-validation challenge to the callback as an InternalError with a fixed
 * message.
 */
package com.obridex.idosdk

internal fun deviceChallengeMissingError(callback: TSIdoCallback<TSIdoServiceResponse>) {
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.InternalError,
            "Challenge for device validation is null."
        )
    )
}
