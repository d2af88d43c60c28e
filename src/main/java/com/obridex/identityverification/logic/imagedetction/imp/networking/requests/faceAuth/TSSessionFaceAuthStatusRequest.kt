package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth

import retrofit2.http.GET
import retrofit2.http.Header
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
 * Internal class that can make a call to get the face auth session status from the IDV server
 */
internal object TSSessionFaceAuthStatusRequest {

    /**
     * Gets the face auth session status.
     *
     * @param context The context as needed by the request.
     * @param baseUrl The IDV base url.
     * @param accessToken The access token used for calling IDV server with the require authentication.
     * @param deviceSessionId The device session ID.
     * @return Returns the [TSNetworkResponse] from the server.
     */
    internal fun getAuthSessionStatus(
        context: Context,
        baseUrl: String,
        accessToken: String,
        deviceSessionId: String
    ): TSNetworkResponse<TSSessionFaceAuthStatusResponse?>? {
        // Any Throwable is logged and becomes null, so a null result means no response was
        // obtained.
        return try {
            val service = TSIDVNetworkManager.create(
                context = context,
                moduleInfoCoreImp = TSVerifyIDModuleInfo,
                baseUrl = baseUrl,
                forbiddenUrls = TSVerifyIDModuleInfo.endpointIgnoreList(context),
                service = TSSSessionFaceAuthStatusApiService::class.java
            )
            TSLog.d(context, TSVerifyIDModuleInfo, msg = "getFaceAuthSessionStatus")
            // The token is sent with a Bearer prefix; a null service also yields null.
            service?.getAuthSessionStatus("Bearer $accessToken", deviceSessionId)?.execute()
        } catch (e: Throwable) {
            TSLog.e(context, TSVerifyIDModuleInfo, e.message.orEmpty(), e)

            // server call should not crash.
            null
        }
    }

    @Keep
    internal interface TSSSessionFaceAuthStatusApiService {
        /**
         * A GET with no body, so no Content-Type header is declared here.
         */
        @GET("api/v1/face-auth/{dsid}/status")
        fun getAuthSessionStatus(
            @Header("Authorization") authHeader: String,
            @Path("dsid") deviceSessionId: String
        ): TSCall<TSSessionFaceAuthStatusResponse>
    }

    @Keep
    internal data class TSSessionFaceAuthStatusResponse(
        @SerializedName("status") val status: Status
    )

    /**
     * The face auth session states, including recapture and error as in
     * SessionFaceAuthStatus.
     */
    @Keep
    internal enum class Status {
        @SerializedName("pending")
        Pending,

        @SerializedName("capturing")
        Capturing,

        @SerializedName("processing")
        Processing,

        @SerializedName("complete")
        Complete,

        @SerializedName("recapture")
        Recapture,

        @SerializedName("error")
        Error
    }
}
