/*
 * Reports a `NetworkError` to the callback when `run` is called. The given message is used, or a
 * fixed fallback text when it is null. The callback runs in the caller's coroutine context.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError

internal class NetworkErrorCoroutine(
    private val callback: TSIdoCallback<TSIdoServiceResponse>,
    private val message: String?
) {
    suspend fun run() {
        callback.idoError(
            TSIdoSdkError(
                TSIdoErrorCode.NetworkError,
                message ?: "Network error occurred"
            )
        )
    }
}
