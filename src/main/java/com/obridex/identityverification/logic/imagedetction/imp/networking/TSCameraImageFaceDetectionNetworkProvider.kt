/*
 * Runs a face-authentication session against a server and turns each network result into a
 * TSCameraImageDetectionResponse. start opens the session and stores the returned token and
 * session id in up. checkStatus and detectCameraImage read the access token and device session id
 * from up, so they depend on start having succeeded first; until then up holds either the
 * passed-in parameters or empty strings. detectCameraImage uploads one image as base64 JPEG, maps
 * the server's feedback string, and emits to two shared flows: one before the upload and one after
 * a response with a body.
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
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth.TSAddFaceAuthImageSessionRequest
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth.TSSessionFaceAuthStatusRequest
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth.TSStartFaceAuthSessionRequest
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.ts.coresdk.TSNetworkResponse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A null baseUrl or deviceSessionId is sent to the requests as an empty string through orEmpty,
 * not rejected here.
 */
internal class TSCameraImageFaceDetectionNetworkProvider(
    val context: Context,
    private val baseUrl: String?,
    private val startToken: String?,
    private val deviceSessionId: String?,
    previousUserParameters: UserParameters?
) : TSCameraImageDetectionProvider() {

    private val startFaceAuthSessionRequest = TSStartFaceAuthSessionRequest
    private val addFaceImageRequest = TSAddFaceAuthImageSessionRequest
    private val checkAddFaceImagesStatusRequest = TSSessionFaceAuthStatusRequest

    /**
     * Session state shared by all three calls: it starts as previousUserParameters or three empty
     * strings, and start replaces it once it gets a response body.
     */
    private var up = previousUserParameters ?: UserParameters("", "", "")

    class NullPointerException : RuntimeException()
    class StartIOException : RuntimeException()
    class DetectCameraImageNullPointerException : RuntimeException()
    /**
     * Fixed value that is passed into every TSExternalErrors and TSSessionStatus this provider
     * builds.
     */
    override val idvType: IDVType
        get() = IDVType.FaceAuthentication
    /**
     * Reads up on each access, so callers see the new session values once start has replaced them.
     */
    override val userParameters: UserParameters
        get() = up

    override suspend fun start(): TSCameraImageDetectionResponse<UserParameters> {
        // Refreshes configuration before the session request and ignores its return value; if it
        // suspends, the session request waits for it.
        TSIDVConfigManager.getUpdatedConfig(context)
        val response = startFaceAuthSessionRequest.startAuthSession(context, baseUrl.orEmpty(), deviceSessionId.orEmpty())
        when (response) {
            is TSNetworkResponse.ApiError -> {
                // Only an HTTP 403 is reported as SessionNotValid; any other API error code, such
                // as 500, becomes GenericServerError.
                return if (response.code == 403) {
                    TSCameraImageDetectionResponse.Error(TSExternalErrors.SessionNotValid(idvType))
                } else {
                    TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
                }
            }
            is TSNetworkResponse.Success -> {
                response.body?.let {
                    val startResponse = it
                    val newUP = UserParameters(
                        startResponse.token,
                        startResponse.sessionId,
                        deviceSessionId
                    )
                    // Later checkStatus and detectCameraImage calls send the credentials from this
                    // new value.
                    up = newUP
                    // Returns completed = false and asks for exactly one Selfie image. The
                    // UserParameters in the result blanks the first two values and carries only
                    // deviceSessionId.
                    return TSCameraImageDetectionResponse.Success(
                        completed = false,
                        uploadImageFeedback = DetectImageFeedback.Ok,
                        customFeedback = null,
                        listOf(CameraImageTypes.Selfie),
                        UserParameters("", "", deviceSessionId)
                    )
                } ?: run {
                    // A success with no body is treated the same as a server failure, and up is
                    // left unchanged.
                    return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
                }
            }
            is TSNetworkResponse.TSExternalNetworkError -> {
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
            }
            is TSNetworkResponse.TSNetworkError -> {
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.NetworkError(idvType))
            }
            is TSNetworkResponse.UnknownError -> {
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
            }
            else -> return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
        }
    }

    /**
     * Polls the session with the current up credentials. The 403 and transport mapping is the same
     * as in start, but the success path reports completion from the returned status.
     */
    override fun checkStatus(): TSCameraImageDetectionResponse<TSSessionStatus> {
        val response = checkAddFaceImagesStatusRequest.getAuthSessionStatus(context, baseUrl.orEmpty(), up.accessToken.orEmpty(), up.deviceSessionId.orEmpty())
        when (response) {
            is TSNetworkResponse.ApiError -> {
                return if (response.code == 403) {
                    TSCameraImageDetectionResponse.Error(TSExternalErrors.SessionNotValid(idvType))
                } else {
                    TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
                }
            }
            is TSNetworkResponse.Success -> {
                response.body?.let {
                    // completed is true only for the Complete status. For example, Processing
                    // gives completed = false with TSSessionStatus.Processing.
                    try {
                        return TSCameraImageDetectionResponse.Success(
                            it.status == TSSessionFaceAuthStatusRequest.Status.Complete,
                            uploadImageFeedback = DetectImageFeedback.Ok,
                            customFeedback = null,
                            emptyList(),
                            it.status.toCompleteSessionStatus()
                        )
                    } catch (throwable: Throwable) {
                        // Any failure here falls back to the generic server error below
                    }
                }
                // Reached when the body is null or when building the success result threw.
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
            }

            is TSNetworkResponse.TSExternalNetworkError -> {
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
            }
            is TSNetworkResponse.TSNetworkError -> {
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.NetworkError(idvType))
            }
            is TSNetworkResponse.UnknownError -> {
                return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
            }
            else -> return TSCameraImageDetectionResponse.Error(TSExternalErrors.GenericServerError(idvType))
        }
    }

    /**
     * Created with the default settings, so there is no replay and no extra buffer: emit suspends
     * until every current subscriber receives the value, and the value is dropped if nothing is
     * collecting.
     */
    private val _detectImagerRecaptured =
        MutableSharedFlow<TSSystemStateManager.TSCameraCaptureDetails>()
    override var detectImagerRecaptured: SharedFlow<TSSystemStateManager.TSCameraCaptureDetails> =
        _detectImagerRecaptured.asSharedFlow()

    private val _detectImagerRecapturedResult =
        MutableSharedFlow<TSSystemStateManager.TSCameraCaptureResult>()
    override val detectImagerRecapturedResult: SharedFlow<TSSystemStateManager.TSCameraCaptureResult> =
        _detectImagerRecapturedResult.asSharedFlow()

    /**
     * Upload path for one captured image. cameraProviderResponseTime plays no part in the request
     * or in the results built here.
     */
    override suspend fun detectCameraImage(image: Bitmap, imageType: CameraImageTypes, cameraProviderResponseTime: Long): TSCameraImageDetectionResponse<*> {
        val newImageData = TSSystemStateManager.TSCameraCaptureDetails(imageType)
        // Emitted before the upload, so collectors learn of the capture even when the request
        // fails.
        _detectImagerRecaptured.emit(newImageData)

        // The format is always sent as "jpeg". If toBase64 yields null, an empty string is
        // uploaded instead.
        val response = addFaceImageRequest.addImageToAuthSession(context, baseUrl.orEmpty(), up.accessToken.orEmpty(), up.deviceSessionId.orEmpty(), "jpeg", image.toBase64().orEmpty())
        when (response) {
            is TSNetworkResponse.ApiError -> {
                // Unlike start and checkStatus, every API error here, 403 included, becomes a
                // DetectError with GenericServerError feedback rather than an Error.
                return TSCameraImageDetectionResponse.DetectError(DetectImageFeedback.GenericServerError)
            }
            is TSNetworkResponse.Success -> {
                response.body?.let {
                    // The result flow is emitted only when a body is present. Its success flag
                    // equals feedback == Ok, and the three 0L values are passed as literals.
                    val imageFeedback = it.toDetectImageFeedback()
                    _detectImagerRecapturedResult.emit(
                        TSSystemStateManager.TSCameraCaptureResult(
                            imageType,
                            imageFeedback == DetectImageFeedback.Ok,
                            0L,
                            0L,
                            0L
                        )
                    )
                    // completed follows the feedback. For example, "multiple_faces" maps to
                    // Error("Multiple faces"), so completed is false and the caller receives that
                    // feedback.
                    return TSCameraImageDetectionResponse.Success(
                        completed = imageFeedback == DetectImageFeedback.Ok,
                        uploadImageFeedback = imageFeedback,
                        customFeedback = null,
                        emptyList(),
                        null
                    )
                } ?: run {
                    // The declared return type is star-projected, so the TSSessionStatus type
                    // argument on these errors does not have to match the success results.
                    return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType))
                }
            }
            is TSNetworkResponse.TSExternalNetworkError -> {
                return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType))
            }
            is TSNetworkResponse.TSNetworkError -> {
                return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.NetworkError(idvType))
            }
            is TSNetworkResponse.UnknownError -> {
                return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType))
            }
            else -> return TSCameraImageDetectionResponse.Error<TSSessionStatus>(TSExternalErrors.GenericServerError(idvType))
        }
    }

    /**
     * This when has no else branch, so adding a Status constant will not compile until it is
     * mapped here.
     */
    private fun TSSessionFaceAuthStatusRequest.Status.toCompleteSessionStatus(): TSSessionStatus {
        return when(this) {
            TSSessionFaceAuthStatusRequest.Status.Pending -> TSSessionStatus.Pending(idvType)
            TSSessionFaceAuthStatusRequest.Status.Capturing -> TSSessionStatus.Capturing(idvType)
            TSSessionFaceAuthStatusRequest.Status.Processing -> TSSessionStatus.Processing(idvType)
            TSSessionFaceAuthStatusRequest.Status.Complete -> TSSessionStatus.Completed(idvType)
            // Recapture does not get its own session status; like Error, it is reported as an
            // error with GenericServerError.
            TSSessionFaceAuthStatusRequest.Status.Recapture,
            TSSessionFaceAuthStatusRequest.Status.Error -> TSSessionStatus.Error(idvType, TSExternalErrors.GenericServerError(idvType))
        }
    }

    /**
     * Matching is exact and case-sensitive. Any unlisted string, including "OK", is passed through
     * unchanged as the Error text, while "multiple_faces" is replaced with readable text.
     */
    private fun TSAddFaceAuthImageSessionRequest.TSAddFaceAuthImageResponse.toDetectImageFeedback(): DetectImageFeedback {
        return when(feedback) {
            "ok" -> DetectImageFeedback.Ok
            "internal_error" -> DetectImageFeedback.InternalError
            "connection_error" -> DetectImageFeedback.ConnectionError
            "socket_time_error" -> DetectImageFeedback.SocketTimeError
            "multiple_faces" -> DetectImageFeedback.Error("Multiple faces")
            "generic_server_error" -> DetectImageFeedback.GenericServerError
            else -> DetectImageFeedback.Error(feedback)
        }
    }

    companion object {
        /**
         * Has the same value as the 403 that start and checkStatus compare against, but those
         * checks use the literal rather than this constant.
         */
        const val NO_SESSION_FOR_START_TOKEN = 403
    }
}
