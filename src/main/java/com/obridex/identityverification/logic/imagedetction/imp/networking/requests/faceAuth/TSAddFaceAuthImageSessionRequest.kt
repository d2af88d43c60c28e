package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth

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
 * Internal class that can make a call to add image face auth request to IDV server
 */
internal object TSAddFaceAuthImageSessionRequest {

    /**
     * Adds image to face auth session.
     *
     * @param context The context as needed by the request.
     * @param baseUrl The IDV base url.
     * @param accessToken The access token used for calling IDV server with the require authentication.
     * @param deviceSessionID The device session ID.
     * @param format Format of the image.
     * @param content The encoded image.
     * @return Returns the [TSNetworkResponse] from the server.
     */
    internal fun addImageToAuthSession(
        context: Context,
        baseUrl: String,
        accessToken: String,
        deviceSessionID: String,
        format: String,
        content: String
    ): TSNetworkResponse<TSAddFaceAuthImageResponse?>? {
        // Any Throwable, from building the service or from execute, is logged and becomes null.
        // Callers must handle a null result as well as an error response.
        return try {
            // A new service is built per call. retryable keeps its default of false, so the upload
            // is not retried automatically.
            val service = TSIDVNetworkManager.create(
                context = context,
                moduleInfoCoreImp = TSVerifyIDModuleInfo,
                baseUrl = baseUrl,
                forbiddenUrls = TSVerifyIDModuleInfo.endpointIgnoreList(context),
                service = TSAddFaceAuthImageApiService::class.java
            )
            TSLog.d(context, TSVerifyIDModuleInfo, "Add Image to face auth session")
            service?.addImageToAuthSession("Bearer $accessToken", deviceSessionID, TSAddFaceAuthImageRequest(format, content))
                ?.execute()
        } catch (e: Throwable) {
            // A null exception message is logged as an empty string.
            TSLog.e(context, TSVerifyIDModuleInfo, e.message.orEmpty(), e)

            // server call should not crash.
            null
        }
    }

    @Keep
    internal interface TSAddFaceAuthImageApiService {
        /**
         * The body is sent as JSON with the keys format and content from
         * TSAddFaceAuthImageRequest.
         */
        @Headers("Content-Type: application/json")
        @POST("api/v1/face-auth/{dsid}/image")
        fun addImageToAuthSession(
            @Header("Authorization") authHeader: String,
            @Path("dsid") deviceSessionId: String,
            @Body addImage: TSAddFaceAuthImageRequest
        ): TSCall<TSAddFaceAuthImageResponse>
    }

    /**
     * feedback is nullable because the server may omit it.
     */
    @Keep
    internal data class TSAddFaceAuthImageResponse(
        @SerializedName("feedback") val feedback: String?
    )

    /**
     * @param format Format of the image.
     * @param content Encoded image.
     */
    internal data class TSAddFaceAuthImageRequest(
        @SerializedName("format") val format: String,
        @SerializedName("content") val content: String
    )
}
