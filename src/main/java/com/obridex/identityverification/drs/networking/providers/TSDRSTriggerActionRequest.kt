package com.obridex.identityverification.drs.networking.providers

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import com.google.gson.annotations.SerializedName

import android.content.Context

import androidx.annotation.Keep

import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.logic.imagedetction.imp.networking.manager.TSIDVNetworkManager
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse

/**
 * Provides function to send the trigger action api request.
 * */
internal object TSDRSTriggerActionRequest {

    open class Exception : RuntimeException()

    /**
     * Sends signed trigger action token data to the servers for validation.
     *
     * @param context: application context.
     * @param baseUrl: Server url.
     * @param sessionID: Session ID to access the DRS session.
     * @param accessToken: The token retrieved from api access response.
     * @param triggerActionToken: Token retrieved by the SDK.
     * @see TSTriggerActionResponseData.
     * @return The Server response as an object of type: @see TSTriggerActionResponseData.
     * In case of failure, null will be returned.
     */
    fun sendTriggerActionToken(context: Context, baseUrl: String, sessionID: String, accessToken: String, triggerActionToken: String): TSNetworkResponse<TSTriggerActionResponseData>? {
        /**
         * Any Throwable raised while creating the service or running the call is swallowed and
         * reported as null.
         */
        return try {
            val service = TSIDVNetworkManager.create(
                context,
                TSVerifyIDModuleInfo,
                baseUrl,
                TSVerifyIDModuleInfo.endpointIgnoreList(context),
                TSTriggerActionApiService::class.java
            )
            TSLog.d(
                context, TSVerifyIDModuleInfo, "sendTriggerActionToken"
            )

            // If the service could not be created, the safe call yields null instead of a
            // response. The access token is sent as a "Bearer <token>" Authorization header.
            val resp = service?.sendTriggerActionToken(
                authHeader = "Bearer $accessToken",
                sessionID = sessionID,
                TSTriggerActionRequestData(
                    actionToken = triggerActionToken
                )
            )?.execute()

            // The response is returned as is, so API errors reach the caller as typed responses
            // rather than exceptions.
            resp

        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Retrofit service for /verification/{sessionId}/action-token endpoint.
     */
    @Keep
    interface TSTriggerActionApiService {
        /**
         * The session ID fills the {sessionId} path segment. The body is serialized as
         * {"action_token": "..."} through the SerializedName mappings.
         */
        @POST("api/v1/verification/{sessionId}/action-token")
        @Headers("Content-Type: application/json")
        fun sendTriggerActionToken(
            @Header("Authorization") authHeader: String, @Path("sessionId") sessionID: String, @Body triggerActionData: TSTriggerActionRequestData
        ): TSCall<TSTriggerActionResponseData>
    }

    /**
     * Request objects data from the SDK for @see TSTriggerActionApiService
     */
    @Keep
    internal data class TSTriggerActionRequestData(
        @SerializedName("action_token") val actionToken: String
    )

    /**
     * Response objects from the server for @see TSTriggerActionApiService
     */
    @Keep
    internal data class TSTriggerActionResponseData(
        @SerializedName("session_id") val sessionId: String
    )
}
