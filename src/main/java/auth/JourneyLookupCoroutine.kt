/*
 * Asks the journey manager to build the service response for a journey id, then hands it to the
 * callback's success method in whatever coroutine context called `run`.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse

internal class JourneyLookupCoroutine(
    private val callback: TSIdoCallback<TSIdoServiceResponse>,
    private val service: IdoController,
    private val journeyId: String
) {
    suspend fun run() {
        // If building the response throws, `idoSuccess` is skipped and the exception propagates to
        // `run`'s caller.
        callback.idoSuccess(service.journeyManager.generateIdoServiceResponse(journeyId))
    }
}
