/*
 * Posts one BI event as JSON to the session's events endpoint through a Retrofit-style service
 * that the network manager builds on each call. The event is serialized with Gson and sent with a
 * bearer header and the session id in the path. Any exception is caught, and the method returns
 * null in every case.
 */
package com.obridex.identityverification.bi

import retrofit2.http.POST
import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.logic.imagedetction.imp.networking.manager.TSIDVNetworkManager
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

internal object TSIDVEventsRequest {
    fun sendBIEvent(
        context: Context,
        baseUrl: String,
        accessToken: String,
        sessionID: String,
        biEvent: TSBIEvent
    ): TSNetworkResponse<Void>? {
        try {
            // A null manager from create makes the safe calls below skip the request without
            // error.
            val networkManager = TSIDVNetworkManager.create(
                context,
                TSVerifyIDModuleInfo,
                baseUrl,
                TSVerifyIDModuleInfo.endpointIgnoreList(context),
                TSBIEventApiService::class.java
            )

            TSLog.d(context, TSVerifyIDModuleInfo, "sendBIEvent")
            // a serialization failure skips the request
            val params = try {
                Gson().toJson(biEvent)
            } catch (e: Throwable) {
                null
            }
            if (params != null) {
                val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), params)
                val sendBIEventCall = networkManager?.sendBIEvent(
                    "Bearer $accessToken",
                    sessionID,
                    requestBody
                )
                // The response is not inspected, so a non-success status looks the same to the
                // caller as a success.
                sendBIEventCall?.execute()
            }
        } catch (e: Throwable) {
            // sending BI events is best effort; failures are ignored
        }
        // The result is always null, whether the request was sent, skipped or failed.
        return null
    }

    @Keep
    private interface TSBIEventApiService {
        /**
         * The session id fills the path, so session abc posts to api/v1/verification/abc/events
         * relative to baseUrl.
         */
        @POST("api/v1/verification/{sessionId}/events")
        @Headers("Content-Type: application/json")
        fun sendBIEvent(
            @Header("Authorization") authHeader: String,
            @Path("sessionId") sessionID: String,
            @Body biEvent: RequestBody
        ): TSCall<Void>
    }
}
