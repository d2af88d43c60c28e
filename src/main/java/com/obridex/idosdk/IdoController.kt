package com.obridex.idosdk

import com.google.gson.reflect.TypeToken
import com.obridex.idosdk.network.startjourney.AuthMethods
import com.ts.coresdk.crypto.api.KeyPairActionResult

/**
 * Controller that is used for starting and managing user journeys.
 */
class IdoController {
    /**
     * Reports an error raised while auto-replying to a journey step.
     */
    private fun autoReplyStepIdoError(callback: TSIdoCallback<TSIdoServiceResponse>, error: TSIdoSdkError) =
            callback.idoError(error)

    /**
     * Reports that a debug pin can't be generated because no journey is active.
     */
    private fun generateDebugPinNoJourney(callback: TSIdoCallback<String>) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.NoActiveJourney,
                    "Error occurred while trying to generate debug pin since no journey is active.")
    )

    /**
     * Reports a network failure of the debug pin request, using the error body when present.
     */
    private fun generateDebugPinOnError(callback: TSIdoCallback<String>, errorBody: String?) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.NetworkError,
                    errorBody ?: "Could not get debug pin")
    )

    /**
     * Delivers the generated debug pin.
     */
    private fun generateDebugPinOnSuccess(callback: TSIdoCallback<String>, it: String) {
        // The pin string reaches the caller unchanged. This is the only place in this class that
        // calls idoSuccess on a debug pin callback. The no-journey, network-failure and
        // unreadable-response cases each go to idoError on the same kind of callback instead.
        callback.idoSuccess(it)
    }

    /**
     * Reports that the debug pin couldn't be read from a successful response.
     */
    private fun generateDebugPinOnSuccessFailed(callback: TSIdoCallback<String>) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.InternalError,
                    "Could not get debug pin")
    )

    /**
     * Reports the error returned while fetching the device key pair.
     */
    private fun generateDeviceKeyOnFetchKeyPairError(callback: TSIdoCallback<TSIdoServiceResponse>, result: KeyPairActionResult) =
            callback.idoError(
                    TSIdoSdkError(TSIdoErrorCode.DeviceRegistrationError,
                            (result as KeyPairActionResult.Error).error.toString()
                    )
            )

    /**
     * Reports that no device key could be loaded for device registration.
     */
    private fun generateDeviceKeyOnFetchKeyPairMissing(callback: TSIdoCallback<TSIdoServiceResponse>) =
            callback.idoError(
                    TSIdoSdkError(TSIdoErrorCode.DeviceRegistrationError,
                            "Couldn't load device key for device registration"
                    )
            )

    /**
     * Reports an exception thrown while generating the device key and sending the response.
     */
    private fun generateDeviceKeyOnFailure(
            callback: TSIdoCallback<TSIdoServiceResponse>,
            t: Throwable
    ) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.DeviceRegistrationError,
                    t.message ?: t.toString(),
                    t
            )
    )

    /**
     * Gson type token for a list of [AuthMethods].
     */
    private class GetAuthMethodsTypeToken : TypeToken<List<AuthMethods?>?>()

    /**
     * Reports that the journey response couldn't be processed.
     */
    private fun generateServiceResponseAndDispatchError(
            callback: TSIdoCallback<TSIdoServiceResponse>) =
        callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not process journey response")
            )

}
