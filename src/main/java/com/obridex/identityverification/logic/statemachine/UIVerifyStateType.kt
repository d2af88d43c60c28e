/*
 * Models the screens a verification flow can show: an empty start, a developer error, a session
 * closed by the user, front, back and selfie camera capture, and completion. The three camera
 * states also implement TSCameraState. Each one fixes its captured image type through a getter and
 * carries optional detection feedback. Data-class states compare by their fields.
 */
package com.obridex.identityverification.logic.statemachine

import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import kotlin.random.Random

internal sealed class UIVerifyStateType {
    /**
     * Empty is the only subtype here that uses the base equality, so Empty never equals anything,
     * not even itself.
     */
    object Empty : UIVerifyStateType()

    open class NullPointerException : RuntimeException()

    data class DeveloperError(val externalErrors: TSExternalErrors) : UIVerifyStateType()

    data class SessionClosedByUser(val cameraImageTypes: CameraImageTypes) : UIVerifyStateType()

    /**
     * Feedback is nullable, so this screen can be shown before any detection result exists.
     */
    data class FrontSideTSCamera(
        val detectImageFeedback: DetectImageFeedback?,
        val startProcess: Boolean
    ) : UIVerifyStateType(), TSCameraState {
        override val cameraImageType: CameraImageTypes
            get() = CameraImageTypes.DocumentFront
    }

    data class BackSideTSCamera(
        val detectImageFeedback: DetectImageFeedback?,
        val firstTimeShownScreen: Boolean
    ) : UIVerifyStateType(), TSCameraState {
        override val cameraImageType: CameraImageTypes
            get() = CameraImageTypes.DocumentBack
    }

    data class SelfieTSCamera(val detectImageFeedback: DetectImageFeedback?) : UIVerifyStateType(),
        TSCameraState {
        override val cameraImageType: CameraImageTypes
            get() = CameraImageTypes.Selfie
    }

    data class Completed(val cameraImageDetectionProvider: TSCameraImageDetectionProvider) : UIVerifyStateType()

    // Instances without their own equality never compare equal and hash randomly.
    override fun equals(other: Any?): Boolean = false

    /**
     * Returns a new random value on every call, which matches equals never reporting a match.
     */
    override fun hashCode(): Int = Random.nextInt()
}
