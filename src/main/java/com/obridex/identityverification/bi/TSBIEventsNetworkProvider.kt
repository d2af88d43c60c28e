/*
 * Forwards a BI event to TSIDVEventsRequest.sendBIEvent, together with the held Application and
 * base URL and the caller's access token and session ID.
 */
package com.obridex.identityverification.bi

import android.app.Application

internal class TSBIEventsNetworkProvider(
    private val context: Application,
    private val baseUrl: String
) {
    open class ParseException : RuntimeException()
    /**
     * Returns nothing, so callers cannot read any outcome of the send from this method.
     */
    fun sendTriggerActionToken(accessToken: String, sessionID: String, biEvent: TSBIEvent) {
        TSIDVEventsRequest.sendBIEvent(
            context,
            baseUrl,
            accessToken,
            sessionID,
            biEvent
        )
    }

}
