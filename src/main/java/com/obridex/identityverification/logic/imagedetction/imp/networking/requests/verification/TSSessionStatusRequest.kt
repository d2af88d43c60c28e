/*
 * Fetches the status of a verification session. getSessionStatus builds a
 * TSSessionStatusApiService through TSIDVNetworkManager, sends a GET with a bearer token and
 * returns the parsed TSSessionStatusResponse. That response carries the SessionStatus plus an
 * optional recapture reason, callback URL, state and missing image types. Errors thrown while
 * reading the ignore list, building the service or running the call are logged and give null.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.logic.imagedetction.imp.networking.manager.TSIDVNetworkManager
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal object TSSessionStatusRequest {

    @Keep
    data class TSSessionStatusResponse(
        @SerializedName("recapture_reason") val recaptureReason: String?,
        @SerializedName("status") val status: SessionStatus,
        @SerializedName("callbackUrl") val callbackUrl: String?,
        @SerializedName("state") val state: String?,
        @SerializedName("missing_images") val missingImages: List<CameraImageTypes>?)

    /**
     * Maps the server's snake_case reason strings to constants, so "poor_image_quality" becomes
     * PoorImageQuality.
     */
    @Keep
    enum class RecaptureReason {
        /**
         * Required images are missing
         */
        @SerializedName("image_missing")
        ImageMissing,
        /**
         * The document is expired
         */
        @SerializedName("document_expired")
        DocExpired,
        /**
         * The document type is not supported
         */
        @SerializedName("document_not_supported")
        DocNotSupported,
        /**
         * The document is damaged
         */
        @SerializedName("document_damaged")
        DocDamaged,
        /**
         * Image quality is insufficient
         */
        @SerializedName("poor_image_quality")
        PoorImageQuality,
    }

    @Keep
    interface TSSessionStatusApiService {
        /**
         * The session ID fills {sessionId}, and the caller supplies the full Authorization value.
         */
        @GET("api/v1/verification/{sessionId}/status")
        fun getStatus(
            @Header("Authorization") authHeader: String,
            @Path("sessionId") sessionID: String,
        ): TSCall<TSSessionStatusResponse>?
    }

    internal fun getSessionStatus(
        context: Context, baseUrl: String,
        accessToken: String, sessionID: String
    ): TSNetworkResponse<TSSessionStatusResponse>? {

        // Guarded on its own, so a failure reading the list logs and returns null before any
        // service is created.
        val endpointIgnoreList =
            try { TSVerifyIDModuleInfo.endpointIgnoreList(context) }
            catch (error: Throwable) { TSLog.e(context, TSVerifyIDModuleInfo, error.message ?: "", error); return null }

        return try {
            val sessionStatusService = TSIDVNetworkManager.create(
                context,
                TSVerifyIDModuleInfo,
                baseUrl,
                endpointIgnoreList,
                TSSessionStatusApiService::class.java
            )

            TSLog.d(context, TSVerifyIDModuleInfo, "getSessionStatus")

            // The token is prefixed here, so accessToken "abc" is sent as "Bearer abc". A null
            // service or call gives null; otherwise the executed response is returned.
            sessionStatusService?.getStatus("Bearer $accessToken", sessionID)?.execute()
        } catch (error: Throwable) {
            TSLog.e(context, TSVerifyIDModuleInfo, error.message ?: "", error)
            return null
        }
    }
}
