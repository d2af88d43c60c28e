/*
 * Base for providers that send camera images for detection and turn server replies into SDK
 * results. Subclasses supply the capture flows, user parameters, idvType, start and
 * detectCameraImage, and this class adds shared helpers for them. Bitmaps go out as Base64 JPEG
 * text, server session states become TSSessionStatus values, and TSNetworkResponse results become
 * TSCameraImageDetectionResponse values. The helpers read the subclass's idvType each time they
 * build a status or error, so every result carries the provider's flow kind.
 */
package com.obridex.identityverification.logic.imagedetction

import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import kotlinx.coroutines.flow.SharedFlow

import android.graphics.Bitmap
import android.util.Base64

import com.obridex.identityverification.TSRecaptureReason
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.SessionStatus
import com.obridex.identityverification.ui.smartui.models.SmartUIRecaptureReason
import com.ts.coresdk.TSNetworkResponse

import java.io.ByteArrayOutputStream

import okhttp3.Headers

internal abstract class TSCameraImageDetectionProvider: TSUploadingImagesStatusProvider {
    abstract val detectImagerRecapturedResult: SharedFlow<TSSystemStateManager.TSCameraCaptureResult>
    abstract val detectImagerRecaptured: SharedFlow<TSSystemStateManager.TSCameraCaptureDetails>
    abstract val userParameters: UserParameters
    abstract val idvType: IDVType

    abstract suspend fun start(): TSCameraImageDetectionResponse<UserParameters>
    abstract suspend fun detectCameraImage(
        image: Bitmap,
        imageType: CameraImageTypes,
        cameraProviderResponseTime: Long,
    ): TSCameraImageDetectionResponse<*>

    /**
     * Returns null instead of throwing when compression or encoding fails, so callers must handle
     * a missing payload.
     */
    protected fun Bitmap.toBase64(): String? = try {
        val stream = ByteArrayOutputStream()
        // Quality 100 keeps the most detail at the cost of the largest JPEG.
        compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray: ByteArray = stream.toByteArray()

        // The DEFAULT flag inserts line breaks into long output.
        Base64.encodeToString(byteArray, Base64.DEFAULT)
    } catch (e: Throwable) {
        null
    }

    class Exception : RuntimeException()


    /**
     * Maps a server session state to the public status; Capturing gives null, meaning there is no
     * status to report yet.
     */
    protected fun SessionStatus.toCompleteSessionStatus(recaptureReason: String?): TSSessionStatus? = when (this) {
        SessionStatus.Pending -> TSSessionStatus.Pending(idvType = idvType)
        SessionStatus.Capturing -> null
        SessionStatus.Processing -> TSSessionStatus.Processing(idvType = idvType)
        SessionStatus.Complete -> TSSessionStatus.Completed(idvType = idvType)
        /**
         * A null reason string leaves recaptureReason null rather than turning it into Custom.
         */
        SessionStatus.Recapture -> TSSessionStatus.Recapture(
            idvType = idvType,
            recaptureReason = recaptureReason?.toCompleteRecaptureReason()
        )
        SessionStatus.Error -> TSSessionStatus.Error(
            idvType = idvType,
            error = TSExternalErrors.GenericServerError(idvType),
        )
        /**
         * An expired session is reported as a SessionNotValid error, not as a generic server
         * error.
         */
        SessionStatus.Expired -> TSSessionStatus.Error(
            idvType = idvType,
            error = TSExternalErrors.SessionNotValid(idvType),
        )
    }

    /**
     * Matches the SmartUI keys exactly and case-sensitively; any other string, for example
     * "glare", becomes Custom(reason = "glare"), so the reason is kept.
     */
    private fun String.toCompleteRecaptureReason(): TSRecaptureReason = when (this) {
        SmartUIRecaptureReason.ImageMissing.key -> TSRecaptureReason.ImageMissing
        SmartUIRecaptureReason.DocExpired.key -> TSRecaptureReason.DocExpired
        SmartUIRecaptureReason.DocNotSupported.key -> TSRecaptureReason.DocNotSupported
        SmartUIRecaptureReason.DocDamaged.key -> TSRecaptureReason.DocDamaged
        SmartUIRecaptureReason.PoorImageQuality.key -> TSRecaptureReason.PoorImageQuality
        else -> TSRecaptureReason.Custom(reason = this)
    }

    /**
     * Turns a possibly null network response into a detection response. The caller maps a body,
     * headers and total call time through successResponse, and handles API errors itself through
     * apiErrorResponse.
     */
    protected fun <T, EXTRA>TSNetworkResponse<T>?.catchResult(
        successResponse: (T, Map<String, List<String>>?, Long) -> TSCameraImageDetectionResponse.Success<EXTRA>?,
        apiErrorResponse: (TSNetworkResponse.ApiError) -> TSCameraImageDetectionResponse<EXTRA>,
    ): TSCameraImageDetectionResponse<EXTRA> {
        return when (this) {
            is TSNetworkResponse.ApiError -> {
                apiErrorResponse.invoke(this)
            }
            is TSNetworkResponse.Success<T> -> {
                // A missing body or a null mapping both count as a server error
                body?.let {
                    successResponse.invoke(it, responseHeaders, callTotalTime)
                } ?: run {
                    TSCameraImageDetectionResponse.Error(externalErrors = TSExternalErrors.GenericServerError(idvType))
                }
            }
            is TSNetworkResponse.TSExternalNetworkError -> {
                TSCameraImageDetectionResponse.Error(externalErrors = TSExternalErrors.GenericServerError(idvType))
            }
            is TSNetworkResponse.TSNetworkError -> {
                // Only a transport failure maps to NetworkError; every other failure, including a
                // null response, becomes GenericServerError.
                TSCameraImageDetectionResponse.Error(externalErrors = TSExternalErrors.NetworkError(idvType))
            }
            is TSNetworkResponse.UnknownError -> {
                TSCameraImageDetectionResponse.Error(externalErrors = TSExternalErrors.GenericServerError(idvType))
            }
            null -> {
                TSCameraImageDetectionResponse.Error(externalErrors = TSExternalErrors.GenericServerError(idvType))
            }
        }
    }
}
