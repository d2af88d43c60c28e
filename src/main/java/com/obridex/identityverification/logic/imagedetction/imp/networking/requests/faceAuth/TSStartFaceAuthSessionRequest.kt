/*
 * Starts a face authentication session for a device session ID. startAuthSession builds a
 * TSStartFaceAuthSessionApiService, posts an empty body to the start endpoint and returns the
 * parsed session ID and token. Any thrown error is logged and gives a null result.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

object TSStartFaceAuthSessionRequest {

    /**
     * Has no fields, so the posted JSON body carries no data; the same single instance is sent on
     * every call.
     */
    object StartFaceAuthSessionBodyRequest

    @Keep
    data class StartFaceAuthSessionResponse(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("token") val token: String
    )

    @Keep
    interface TSStartFaceAuthSessionApiService {
        /**
         * The device session ID fills the {dsid} segment, so "d1" gives api/v1/face-auth/d1/start
         * relative to baseUrl.
         */
        @POST("api/v1/face-auth/{dsid}/start")
        @Headers("Content-type: application/json")
        fun startAuthSession(
            @Path("dsid") deviceSessionId: String,
            @Body body: StartFaceAuthSessionBodyRequest
        ): TSCall<StartFaceAuthSessionResponse>?
    }

    internal fun startAuthSession(
        context: Context, baseUrl: String,
        deviceSessionId: String
    ): TSNetworkResponse<StartFaceAuthSessionResponse>? {

        // Reading the ignore list is guarded on its own, so a failure there logs and returns null
        // before any service is built.
        val endpointIgnoreList = try { TSVerifyIDModuleInfo.endpointIgnoreList(context) }
            catch (error: Throwable) { TSLog.e(context, TSVerifyIDModuleInfo, error.message ?: "", error); return null }

        return try {
            val faceAuthService = TSNetworkManager.create(
                context,
                TSVerifyIDModuleInfo,
                baseUrl,
                endpointIgnoreList,
                TSStartFaceAuthSessionApiService::class.java,
                false
            )

            TSLog.d(context, TSVerifyIDModuleInfo, "start face auth session")

            // Gives null if create or startAuthSession returns null; otherwise execute runs the
            // call and its response is returned directly.
            faceAuthService?.startAuthSession(deviceSessionId, StartFaceAuthSessionBodyRequest)?.execute()
        } catch (error: Throwable) {
            TSLog.e(context, TSVerifyIDModuleInfo, error.message ?: "", error)
            return null
        }
    }
}
