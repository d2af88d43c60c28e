/*
 * State whose UI type is Empty. It maps Start, StartFaceAuth and Recapture onto provider calls and
 * lets TSNextStepState turn their responses into the next state. Image detection does nothing
 * here. Any detect error becomes a developer error state tagged with IDVType.None, never with the
 * provider's type.
 */
package com.obridex.identityverification.logic.states

import android.graphics.Bitmap

import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionResponse
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.logic.statemachine.VerifyState

internal class TSEmptyState(private val cameraImageDetectionProvider: TSCameraImageDetectionProvider) :
    TSNextStepState(cameraImageDetectionProvider) {
    class Exception : RuntimeException()
    /**
     * Recapture asks the provider for the session status, and TSNextStepState passes the result on
     * with the first-time flag set to true.
     */
    override fun recaptureAction(): TSCameraImageDetectionResponse<TSSessionStatus> {
        return cameraImageDetectionProvider.checkStatus()
    }

    override suspend fun detectImageAction(
        image: Bitmap?,
        cameraProviderResponseTime: Long
    ): TSCameraImageDetectionResponse<out Any>? {
        // Returning null makes TSNextStepState keep this state unchanged, whatever image is
        // passed.
        return null
    }

    override suspend fun startAction(): TSCameraImageDetectionResponse<UserParameters> {
        return cameraImageDetectionProvider.start()
    }

    /**
     * Face authentication starts the same provider session as a regular start.
     */
    override suspend fun startFaceAuthAction(): TSCameraImageDetectionResponse<UserParameters> {
        return cameraImageDetectionProvider.start()
    }

    override fun getCurrentStateStateWithDetectImageFeedback(
        detectImageFeedback: DetectImageFeedback,
        startProcess: Boolean
    ): VerifyState {
        // Only ConnectionError becomes a network error. Every other feedback, including Ok,
        // becomes a generic server error, and startProcess is ignored.
        return if (detectImageFeedback == DetectImageFeedback.ConnectionError) {
            TSDeveloperErrorState(TSExternalErrors.NetworkError(IDVType.None))
        } else {
            TSDeveloperErrorState(TSExternalErrors.GenericServerError(IDVType.None))
        }
    }

    override val nextStepStateType: UIVerifyStateType
        get() = UIVerifyStateType.Empty
}
