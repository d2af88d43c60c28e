/*
 * Camera state for the front of a document: it fixes the image type to DocumentFront and passes
 * its feedback and start flag to the UI through FrontSideTSCamera.
 */
package com.obridex.identityverification.logic.states.camera

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType

internal class TSFrontCameraState(
    private val detectImageFeedback: DetectImageFeedback?,
    private val startProcess: Boolean,
    cameraImageDetectionProvider: TSCameraImageDetectionProvider
) : TSCameraState(cameraImageDetectionProvider) {

    override fun getImageType(): CameraImageTypes {
        return CameraImageTypes.DocumentFront
    }

    /**
     * Unlike the back state, this class does not override verifyStateType, so it defines only this
     * next-step type.
     */
    override val nextStepStateType: UIVerifyStateType get() {
        return UIVerifyStateType.FrontSideTSCamera(detectImageFeedback, startProcess)
    }
}
