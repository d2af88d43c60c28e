package auth

import com.obridex.idosdk.TSIdoCallback

internal class JourneyLookupCoroutine(
    private val callback: TSIdoCallback,
    private val service: CurrentSessionRepository,
    private val journeyId: String
) {
    /**
     * Whatever handleJourneyResponse returns for journeyId is passed on as the success result.
     */
    suspend fun run() {
        callback.idoSuccess(service.journeyManager.handleJourneyResponse(journeyId))
    }
}
