/*
 * Turns a caught exception into a `DeviceRegistrationError` for the callback, keeping the
 * exception as the error's cause. It runs in the caller's coroutine context.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError

internal class RegistrationExceptionCoroutine(
    private val callback: TSIdoCallback<TSIdoServiceResponse>,
    private val exception: Throwable
) {
    suspend fun run() {
        callback.idoError(
            TSIdoSdkError(
                TSIdoErrorCode.DeviceRegistrationError,
                exception.message ?: exception.toString(),
                exception
            )
        )
    }
}
