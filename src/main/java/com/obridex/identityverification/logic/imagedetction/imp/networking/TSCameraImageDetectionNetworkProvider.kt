/*
 * Connects the camera capture flow to a remote verification session through a start, upload and
 * status-check cycle. start() opens the session and stores the returned user token and session ID
 * in the provider, and detectCameraImage() and checkStatus() then send those stored values with
 * every request. Each network outcome is mapped to a success, an image-feedback result or an
 * external error, with code 403 treated as an invalid session. Every upload also emits capture
 * details before the request and timing results after a successful response on two shared flows.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking

import android.content.Context
import android.graphics.Bitmap
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionResponse
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.toDetectImageFeedback
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.SessionStatus
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.TSSessionStatusRequest
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.TSStartSessionRequest
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.TSUploadImageRequest
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.ts.coresdk.TSNetworkResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.UUID

/**
 * Provider whose state is the current UserParameters; baseUrl and startToken fall back to empty
 * strings when null, so the requests are still attempted and the server decides the result.
 */
internal class TSCameraImageDetectionNetworkProvider(
    val context: Context,
    private val baseUrl: String?,
    private val startToken: String?,
    previousUserParameters: UserParameters?,
) : TSCameraImageDetectionProvider() {

    /**
     * The three request objects are held in fields so each call site goes through one reference
     * per endpoint: start, upload and status.
     */
    private val startSessionRequest = TSStartSessionRequest
    private val uploadImageRequest = TSUploadImageRequest
    private val checkUploadImagesStatusRequest = TSSessionStatusRequest

    /**
     * Until start() succeeds, uploads and status checks use these previous parameters, or a
     * placeholder built from empty strings when none were given.
     */
    private var up: UserParameters = previousUserParameters ?: UserParameters("", "", "")
    override val userParameters: UserParameters
        get() = up

    /**
     * A MutableSharedFlow without replay or buffer suspends emit until every current collector has
     * received the value, and returns at once when there are none.
     */
    private val _detectImagerRecaptured = MutableSharedFlow<TSSystemStateManager.TSCameraCaptureDetails>()
    override var detectImagerRecaptured = _detectImagerRecaptured.asSharedFlow()

    private val _detectImagerRecapturedResult = MutableSharedFlow<TSSystemStateManager.TSCameraCaptureResult>()
    override val detectImagerRecapturedResult = _detectImagerRecapturedResult.asSharedFlow()

    override val idvType: IDVType
        get() = IDVType.Verification

    companion object {
        // Custom headers.
        const val X_TS_PROCESSING_TIME_MS = "x-ts-processing-time-ms"

        // Response code returned when no session matches the start token.
        const val NO_SESSION_FOR_START_TOKEN = 403
    }

    class ProviderFailure : RuntimeException()
    class DetectCameraImageFailure : RuntimeException()
    class StartFailure : RuntimeException()

    /**
     * Any failure becomes an Error response rather than an exception, so callers only need to
     * branch on the response type.
     */
    override suspend fun start(): TSCameraImageDetectionResponse<UserParameters> {
        /**
         * Called before the session request; its return value is discarded.
         */
        TSIDVConfigManager.getUpdatedConfig(context)
        val response = startSessionRequest.startSession(
            context = context,
            baseUrl = baseUrl ?: "",
            startToken = startToken ?: "",
            accessedFromDesktop = false
        )
        /**
         * The when also covers null, because the request can return no response at all; that case
         * is reported as a generic server error.
         */
        return when (response) {
            is TSNetworkResponse.ApiError ->
                if (response.code == NO_SESSION_FOR_START_TOKEN)
                    // A 403 means no session matches the start token, so the caller gets
                    // SessionNotValid instead of a generic server error.
                    TSCameraImageDetectionResponse.Error(TSExternalErrors.SessionNotValid(idvType = idvType))
                else
                    TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType = idvType))
            is TSNetworkResponse.Success -> {
                response.body?.let { startSessionResponse ->
                    response.responseHeaders
                    response.callTotalTime
                    // Stores the token and session ID for later calls; the third field is left
                    // null. A successful response with an empty body skips this and leaves the
                    // earlier parameters in place.
                    up = UserParameters(startSessionResponse.userToken, startSessionResponse.sessionID, null)
                    // A new session is never complete, so completed is false, and the server's
                    // required images become the list of missing images the capture flow starts
                    // from.
                    TSCameraImageDetectionResponse.Success(
                        completed = false,
                        uploadImageFeedback = DetectImageFeedback.Ok,
                        customFeedback = null,
                        missingImages = startSessionResponse.requiredImages,
                        extra = UserParameters(
                            startSessionResponse.userToken,
                            startSessionResponse.sessionID,
                            null
                        )
                    )
                } ?: TSCameraImageDetectionResponse.Error<UserParameters>(TSExternalErrors.GenericServerError(idvType = idvType))
            }
            is TSNetworkResponse.TSExternalNetworkError -> TSCameraImageDetectionResponse.Error(
                TSExternalErrors.GenericServerError(idvType = idvType)
            )

            is TSNetworkResponse.TSNetworkError -> TSCameraImageDetectionResponse.Error(TSExternalErrors.NetworkError(idvType = idvType))
            is TSNetworkResponse.UnknownError -> TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType = idvType))
            null -> TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType = idvType))
        }
    }

    /**
     * Uploads one captured frame and converts the server's verdict into feedback for the capture
     * screen, publishing timing data for the system state manager along the way.
     */
    override suspend fun detectCameraImage(
        image: Bitmap,
        imageType: CameraImageTypes,
        cameraProviderResponseTime: Long
    ): TSCameraImageDetectionResponse<TSSessionStatus> {
        // Emitted before the upload, so collectors see the capture even when the request later
        // fails.
        _detectImagerRecaptured.emit(TSSystemStateManager.TSCameraCaptureDetails(imageType))
        // The argument is used as a millisecond timestamp: a value taken 1,200 ms before this line
        // gives a build time of 1200.
        val systemStateCameraProviderResponseTime = System.currentTimeMillis() - cameraProviderResponseTime

        // Each upload gets a fresh random image ID and is sent as base64 JPEG data; a failed
        // base64 conversion sends an empty string.
        val res = uploadImageRequest.uploadImage(
            context,
            baseUrl ?: "",
            userParameters.accessToken ?: "",
            userParameters.sessionId ?: "",
            "jpeg",
            imageType.stringValue,
            image.toBase64() ?: "",
            image_id = UUID.randomUUID().toString(),
        )

        when (res) {
            is TSNetworkResponse.ApiError -> {
                // Only 403 ends the session with an error; any other API code becomes DetectError
                // feedback, which lets the capture flow treat it as a failed image instead of a
                // failed session.
                return when (res.code) {
                    403 -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.SessionNotValid(idvType = idvType))
                    else -> TSCameraImageDetectionResponse.DetectError(DetectImageFeedback.GenericServerError)
                }
            }

            is TSNetworkResponse.Success -> {
                // The processing time is the first header value, used only if every character is a
                // digit: ["250"] gives 250, while ["12a"], an empty list or a missing header gives
                // 0.
                return res.body?.let { uploadImageResponse ->
                    val processingTime = res.responseHeaders?.let { headers ->
                        headers[X_TS_PROCESSING_TIME_MS]?.let { headerValue ->
                            if (headerValue.isNotEmpty() && headerValue[0].all { it in '0'..'9' }) headerValue[0].toLongOrNull() ?: 0L else 0L // Taking first value (number) from array of values.
                        }
                    } ?: 0L
                    // Counting defined network info.

                    val detectImageFeedback = uploadImageResponse.toDetectImageFeedback()
                    // processSuccess is true only for Ok feedback; this result is sent only when
                    // the response has a body, so failed requests publish no timing.
                    _detectImagerRecapturedResult.emit(
                        TSSystemStateManager.TSCameraCaptureResult(
                            cameraImageType = imageType,
                            processSuccess = detectImageFeedback == DetectImageFeedback.Ok,
                            requestTotalTime = res.callTotalTime,
                            requestProcessingTime = processingTime,
                            requestBuildTime = systemStateCameraProviderResponseTime
                        )
                    )

                    // The completion flag, feedback and missing images come straight from the
                    // upload response, and extra stays null because the upload response carries no
                    // session status.
                    TSCameraImageDetectionResponse.Success<TSSessionStatus>(
                        completed = uploadImageResponse.complete,
                        uploadImageFeedback = detectImageFeedback,
                        customFeedback = uploadImageResponse.customFeedback,
                        missingImages = uploadImageResponse.missingImages,
                        extra = null
                    )
                } ?: TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
            }

            is TSNetworkResponse.TSExternalNetworkError -> return TSCameraImageDetectionResponse.Error<TSSessionStatus>(
                TSExternalErrors.GenericServerError(
                    idvType = idvType
                )
            )

            is TSNetworkResponse.TSNetworkError -> return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.NetworkError(idvType = idvType))
            is TSNetworkResponse.UnknownError -> return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
            null -> return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
        }
    }

    /**
     * Asks for the session's current state and maps it to completion, missing images and a
     * TSSessionStatus in extra.
     */
    override fun checkStatus(): TSCameraImageDetectionResponse<TSSessionStatus> {
        // Sends the token and session ID stored by start(), or the constructor's parameters if
        // start() has not succeeded.
        val response = checkUploadImagesStatusRequest.getSessionStatus(
            context,
            baseUrl ?: "",
            userParameters.accessToken ?: "",
            userParameters.sessionId ?: ""
        )
        return when (response) {
            is TSNetworkResponse.Success -> {
                response.body?.let { tsSessionStatusResponse ->
                    response.responseHeaders
                    response.callTotalTime
                    // If building the result or converting the status throws, runCatching yields
                    // null and the elvis below turns it into a generic server error.
                    runCatching {
                        TSCameraImageDetectionResponse.Success<TSSessionStatus>(
                            completed = tsSessionStatusResponse.status == SessionStatus.Complete,
                            uploadImageFeedback = DetectImageFeedback.Ok,
                            customFeedback = null,
                            missingImages = tsSessionStatusResponse.missingImages,
                            extra = tsSessionStatusResponse.status.toCompleteSessionStatus(tsSessionStatusResponse.recaptureReason),
                        )
                    }.getOrNull()
                } ?: TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
            }

            is TSNetworkResponse.ApiError -> {
                // As in upload, 403 means the session is no longer valid; unlike upload, every
                // other API code is a session-level Error.
                when (response.code) {
                    403 -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.SessionNotValid(idvType = idvType))
                    else -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
                }
            }

            is TSNetworkResponse.TSExternalNetworkError -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(
                TSExternalErrors.GenericServerError(
                    idvType = idvType
                )
            )

            is TSNetworkResponse.TSNetworkError -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.NetworkError(idvType = idvType))
            is TSNetworkResponse.UnknownError -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
            null -> TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType = idvType))
        }.let {
            // A successful call can still carry an error status in extra; only a SessionNotValid
            // status is turned into a top-level Error, and any other status, error or not, is
            // returned unchanged as the Success.
            if (it is TSCameraImageDetectionResponse.Success && it.extra is TSSessionStatus.Error) {
                val error = it.extra.error
                if ((error is TSExternalErrors.SessionNotValid)) TSCameraImageDetectionResponse.Error<TSSessionStatus>(
                    TSExternalErrors.SessionNotValid(
                        idvType = idvType
                    )
                )
                else if (error is TSExternalErrors.GenericServerError || error is TSExternalErrors.NetworkError || error is TSExternalErrors.CameraPermissionRequired || error is TSExternalErrors.VerificationStatusError || error is TSExternalErrors.SdkNotInitialized || error is TSExternalErrors.SdkDisabled) it
                else it
            } else
                it
        }
    }
}
