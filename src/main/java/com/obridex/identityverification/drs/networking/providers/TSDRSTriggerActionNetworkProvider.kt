/*
 * Sends the trigger-action token through TSDRSTriggerActionRequest and turns the result into a
 * DRSResponse holding either the returned session ID or an error message. Each response kind maps
 * to one field, so callers never handle network response types directly.
 */
package com.obridex.identityverification.drs.networking.providers

import android.content.Context

import com.ts.coresdk.TSNetworkResponse

internal object TSDRSTriggerActionNetworkProvider {



    data class DRSResponse(val sessionID: String?, val error: String?)

    fun sendTriggerActionToken(
        context: Context,
        baseUrl: String,
        sessionID: String,
        accessToken: String,
        triggerActionToken: String,
    ): DRSResponse {

        val response = TSDRSTriggerActionRequest.sendTriggerActionToken(
            context,
            baseUrl,
            sessionID,
            accessToken,
            triggerActionToken
        )

        return when (response) {
            is TSNetworkResponse.Success -> DRSResponse(response.body?.sessionId, null)
            is TSNetworkResponse.ApiError -> DRSResponse(null, response.body.toString())
            is TSNetworkResponse.TSExternalNetworkError -> DRSResponse(null, response.error)
            is TSNetworkResponse.TSNetworkError -> DRSResponse(null, response.error.message)
            is TSNetworkResponse.UnknownError -> DRSResponse(null, response.error?.message)
            // The request returns null when the service can't be created or any exception is
            // thrown, giving a DRSResponse with both fields null.
            null -> DRSResponse(null, null)
        }
    }


    open class ParseException : RuntimeException()


}
