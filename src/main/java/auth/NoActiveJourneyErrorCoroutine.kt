/*
 * Reports a `NoActiveJourney` error when `run` is called. The star-projected callback type accepts
 * callbacks of any result type, since only `idoError` is invoked. The message always mentions
 * debug pin generation.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError

internal class NoActiveJourneyErrorCoroutine(
    private val callback: TSIdoCallback<*>
) {
    suspend fun run() {
        callback.idoError(
            TSIdoSdkError(
                TSIdoErrorCode.NoActiveJourney,
                "Error occurred while trying to generate debug pin since no journey is active."
            )
        )
    }
}
