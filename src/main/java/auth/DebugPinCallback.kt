/*
 * Turns the server's reply to a debug pin request into one call on the caller's
 * `TSIdoCallback<String>`, always posted to the main dispatcher. A reported failure becomes a
 * `NetworkError`. A reply that cannot be parsed, or that has no `debug_pin`, becomes an
 * `InternalError`.
 */
package auth

import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.network.debugpin.GetDebugPinServerProvider
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DebugPinCallback(
    private val service: IdoController,
    private val callback: TSIdoCallback<String>
) : GetDebugPinServerProvider.ResponseCallback {
    override fun onFailure(response: String?) {
        // When the server sends no text, the log line ends in "in comm" and the error message
        // falls back to a fixed text.
        TSLog.e(service.context, IdoSDKModule, "Couldn't get debug pin error ${response ?: " in comm"}")
        // Each outcome is launched on `Dispatchers.Main` in a new `CoroutineScope`, so the
        // caller's callback runs on the main thread whatever thread delivered the reply. The scope
        // is never kept or cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            callback.idoError(
                TSIdoSdkError(
                    TSIdoErrorCode.NetworkError,
                    response ?: "Could not get debug pin"
                )
            )
        }
    }

    override fun onSuccess(response: String?) {
        TSLog.d(service.context, IdoSDKModule, "Received debug pin response")
        try {
            // If `parseResponse` throws on the reply, the catch below reports `InternalError`. It
            // does the same for any throw inside this try.
            val journeyResponse = service.journeyManager.parseResponse(response)
            val debugPin = journeyResponse.data?.debug_pin
            if (debugPin == null) {
                TSLog.e(service.context, IdoSDKModule, "Failed to get debug pin")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoError(
                        TSIdoSdkError(
                            TSIdoErrorCode.InternalError,
                            "Could not get debug pin"
                        )
                    )
                }
                // Returning here stops the success path below from also running after the error
                // has been posted.
                return
            }

            CoroutineScope(Dispatchers.Main).launch { callback.idoSuccess(debugPin) }
        } catch (t: Throwable) {
            // Any `Throwable` lands here and is logged with its stack. The caller gets only a
            // generic message, without the cause.
            TSLog.e(service.context, IdoSDKModule, "Failed to get debug pin", t)
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(
                    TSIdoSdkError(
                        TSIdoErrorCode.InternalError,
                        "Could not get debug pin"
                    )
                )
            }
        }
    }
}
