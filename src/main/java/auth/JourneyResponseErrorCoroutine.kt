/*
 * Reports a fixed `InternalError`, with no cause attached, to the callback when `run` is called.
 * It runs in the caller's coroutine context, so the caller chooses the thread.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError

internal class JourneyResponseErrorCoroutine(
    private val callback: TSIdoCallback<TSIdoServiceResponse>
) {
    suspend fun run() {
        callback.idoError(
            TSIdoSdkError(
                TSIdoErrorCode.InternalError,
                "Could not process journey response"
            )
        )
    }
}
