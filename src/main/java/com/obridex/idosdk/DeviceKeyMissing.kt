/*
 * Reports that the device key could not be loaded, as a DeviceValidationError with a fixed
 * message.
 */
package com.obridex.idosdk

private fun deviceKeyMissing(callback: TSIdoCallback<TSIdoServiceResponse>) {
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.DeviceValidationError,
            "Couldn't load device key for device validation"
        )
    )
}
