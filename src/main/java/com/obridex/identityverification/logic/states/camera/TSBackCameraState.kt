/*
 * Camera state for the back of a document. It fixes the image type to DocumentBack, so the shared
 * camera logic sends back-side images to detection and rebuilds back-side states when new feedback
 * arrives.
 */
package com.obridex.identityverification.logic.states.camera

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType

internal class TSBackCameraState(
    private val detectImageFeedback: DetectImageFeedback?,
    private val firstTimeShownScreen: Boolean,
    cameraImageDetectionProvider: TSCameraImageDetectionProvider
) : TSCameraState(cameraImageDetectionProvider) {

    override fun getImageType(): CameraImageTypes {
        return CameraImageTypes.DocumentBack
    }

    /**
     * This and verifyStateType report the same BackSideTSCamera value, with the latest feedback
     * (null before any) and the flag that the base class passes as startProcess.
     */
    override val nextStepStateType: UIVerifyStateType get() {
        return UIVerifyStateType.BackSideTSCamera(detectImageFeedback, firstTimeShownScreen)
    }

    override val verifyStateType: UIVerifyStateType get() {
        return UIVerifyStateType.BackSideTSCamera(detectImageFeedback, firstTimeShownScreen)
    }
}
