/*
 * Wraps a caller's journey callback and, when invoked, reports an invalid client response option
 * to it as a ClientResponseNotValid error, on the calling thread.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError

internal class InvalidResponseOptionCallback(
    private val callback: TSIdoCallback<TSIdoServiceResponse>
) {
    fun invokeSuspend() {
        callback.idoError(
            TSIdoSdkError(
                errorCode = TSIdoErrorCode.ClientResponseNotValid,
                errorMessage = "Invalid response option was submitted"))
    }
}
