/*
 * Selfie camera state: it fixes the image type to Selfie, so captured bitmaps go to detection as
 * selfies and new feedback rebuilds another selfie state.
 */
package com.obridex.identityverification.logic.states.camera

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType

internal class TSSelfieCameraState(
    private val detectImageFeedback: DetectImageFeedback?,
    cameraImageDetectionProvider: TSCameraImageDetectionProvider
) : TSCameraState(cameraImageDetectionProvider) {

    override fun getImageType(): CameraImageTypes = CameraImageTypes.Selfie
    /**
     * Carries only the feedback, because selfie states have no start or first-time flag.
     */
    override val nextStepStateType: UIVerifyStateType get() {
        return UIVerifyStateType.SelfieTSCamera(detectImageFeedback)
    }
}
