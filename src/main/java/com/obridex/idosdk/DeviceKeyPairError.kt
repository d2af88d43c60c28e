/*
 * Forwards a failed key-pair action to the callback as a DeviceValidationError.
 */
package com.obridex.idosdk

import com.ts.coresdk.crypto.api.KeyPairActionResult

private fun deviceKeyPairError(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    keyPairsErrorRes: KeyPairActionResult
) {
    // Pass only an Error result here; any other variant makes this cast throw.
    callback.idoError(TSIdoSdkError(
            TSIdoErrorCode.DeviceValidationError,
            (keyPairsErrorRes as KeyPairActionResult.Error).error.toString()
        ))
}
