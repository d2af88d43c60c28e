package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification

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
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse

internal object TSUploadImageRequest {

    /**
     * Api Service class for the image upload request
     */
    @Keep
    interface TSSUploadImageApiService {
        @POST("api/v1/verification/{sessionId}/images")
        @Headers("Content-Type: application/json")
        fun uploadImage(
            @Header("Authorization") authHeader: String,
            @Header("ts-extended-errors") extendedErrors: Boolean,
            @Path("sessionId") sessionID: String,
            @Body uploadImage: TSUploadImageRequest
        ): TSCall<TSUploadImageResponse>
    }

    /**
     * Request body wrapping the image to upload
     */
    @Keep
    data class TSUploadImageRequest(
        @SerializedName("image") val image: TSImageModelRequest,
    )

    /**
     * Response of the image upload request
     * @param complete: Bool - Returns a boolean telling whether the image upload was complete.
     * @param missingImages: [CameraImageTypes] -Returns a list of missing images
     * @param customFeedback - Returns any feedback
     * @param feedback - Returns any feedback
     */
    @Keep
    data class TSUploadImageResponse(
        @SerializedName("complete") val complete: Boolean,
        @SerializedName("feedback") var feedback: String,
        @SerializedName("missing_images") val missingImages: List<CameraImageTypes>,
        @SerializedName("custom_feedback") val customFeedback: String?
    )

    /**
     * Object for [TSImageModelRequest]
     * @param content: String - Returns the data of the image to be uploaded.
     * @param format: String - This attribute will contain the type of image sent.
     * @param imageType: String - The type of the image.
     * @param imageID: String - imageId. This is will uniquely identify the image.
     */
    @Keep
    data class TSImageModelRequest(
        @SerializedName("image_id") val imageID: String,
        @SerializedName("format") val format: String,
        @SerializedName("image_type") val imageType: String,
        @SerializedName("content") val content: String
    )

    /**
     * Creates Api Request and perform the call
     * @param context: [Context]
     * @param baseUrl : [String]
     * @param accessToken : [String]
     * @param sessionID : [String] : SessionID
     * @return the network response holding a [TSUploadImageResponse], or null on failure
     */
    internal fun uploadImage(
        context: Context,
        baseUrl: String,
        accessToken: String,
        sessionID: String,
        format: String,
        imageType: String,
        content: String,
        image_id: String
    ): TSNetworkResponse<TSUploadImageResponse>? {

        /**
         * Any throwable, including one thrown by execute(), is logged and turned into null, so
         * callers must treat null as failure.
         */
        return try {
            // If create returns null, the safe calls skip the request and null is returned without
            // an error log.
            val apiService: TSSUploadImageApiService? =
                TSIDVNetworkManager.create(
                    context,
                    TSVerifyIDModuleInfo,
                    baseUrl,
                    TSVerifyIDModuleInfo.endpointIgnoreList(context),
                    TSSUploadImageApiService::class.java,
                    true
                )
            // Logged before the request, whatever its outcome.
            TSLog.d(context, TSVerifyIDModuleInfo, "uploadImage")
            // Line breaks are stripped from the image content before sending
            apiService?.uploadImage(
                "Bearer $accessToken", true, sessionID, TSUploadImageRequest(
                    image = TSImageModelRequest(
                        image_id, format, imageType, content.replace("\n", ""),
                    )
                )
            )?.execute()
        } catch (throwable: Throwable) {
            // A throwable without a message is logged with an empty string, with the throwable
            // still attached.
            TSLog.e(context, TSVerifyIDModuleInfo, throwable.message ?: "", throwable)
            null
        }
    }

    open class ArrayOutOfBoundsException : RuntimeException()

    const val OK = "ok"
}
