/*
 * Shared base for the front, back and selfie camera states. Each subclass supplies only its image
 * type and UI step type. This class uses that image type to send captured bitmaps to the detection
 * provider and to rebuild a matching state when new feedback arrives. Start, face-auth and
 * recapture actions do nothing in camera states and return null.
 */
package com.obridex.identityverification.logic.states.camera

import android.graphics.Bitmap

import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionResponse
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.states.TSNextStepState

internal abstract class TSCameraState(private val cameraImageDetectionProvider: TSCameraImageDetectionProvider) :
    TSNextStepState(cameraImageDetectionProvider) {

    /**
     * Decides both how detection requests are tagged and which subclass is rebuilt below.
     */
    abstract fun getImageType(): CameraImageTypes

    // Builds a fresh camera state of the same image type carrying the given feedback.
    override fun getCurrentStateStateWithDetectImageFeedback(
        detectImageFeedback: DetectImageFeedback,
        startProcess: Boolean
    ): TSCameraState {
        // The when covers all three image types, so adding a type requires a new branch. Selfie
        // states take no flag, so startProcess is dropped for them.
        return when (getImageType()) {
            CameraImageTypes.DocumentBack -> {
                TSBackCameraState(detectImageFeedback, startProcess, cameraImageDetectionProvider)
            }
            CameraImageTypes.DocumentFront -> {
                TSFrontCameraState(detectImageFeedback, startProcess, cameraImageDetectionProvider)
            }
            CameraImageTypes.Selfie -> {
                TSSelfieCameraState(detectImageFeedback, cameraImageDetectionProvider)
            }
        }
    }

    override suspend fun detectImageAction(
        image: Bitmap?,
        cameraProviderResponseTime: Long
    ): TSCameraImageDetectionResponse<*> {
        // A null bitmap never reaches the provider; it becomes a DetectError with InternalError
        // feedback.
        return if (image != null) {
            cameraImageDetectionProvider.detectCameraImage(
                image = image,
                imageType = getImageType(),
                cameraProviderResponseTime = cameraProviderResponseTime
            )
        } else {
            TSCameraImageDetectionResponse.DetectError(DetectImageFeedback.InternalError)
        }
    }

    override suspend fun startAction(): TSCameraImageDetectionResponse<UserParameters>? = null

    override suspend fun startFaceAuthAction(): TSCameraImageDetectionResponse<UserParameters>? = null

    override fun recaptureAction(): TSCameraImageDetectionResponse<TSSessionStatus>? = null
}
