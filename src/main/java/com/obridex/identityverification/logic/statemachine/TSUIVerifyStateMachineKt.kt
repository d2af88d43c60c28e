/*
 * Turns the head of a list of pending capture types into the camera state to show next, paired
 * with that type so the caller knows which capture the state serves.
 */
package com.obridex.identityverification.logic.statemachine

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.states.camera.TSBackCameraState
import com.obridex.identityverification.logic.states.camera.TSFrontCameraState
import com.obridex.identityverification.logic.states.camera.TSSelfieCameraState

internal fun List<CameraImageTypes>.getTheNextCameraState(
    cameraImageDetectionProvider: TSCameraImageDetectionProvider,
    firstTimeShownScreen: Boolean,
): NextCameraDetails? {
    // An empty list makes the whole function return null, meaning no capture steps remain; only
    // the first element is read, and the list is not shortened here.
    return when (this.firstOrNull() ?: return null) {
        CameraImageTypes.DocumentFront ->
            NextCameraDetails(
                TSFrontCameraState(
                    null,
                    firstTimeShownScreen,
                    cameraImageDetectionProvider
                ), CameraImageTypes.DocumentFront
            )
        CameraImageTypes.DocumentBack ->
            NextCameraDetails(
                TSBackCameraState(
                    null,
                    firstTimeShownScreen,
                    cameraImageDetectionProvider
                ), CameraImageTypes.DocumentBack
            )

        // The selfie state takes no firstTimeShownScreen flag, so that argument only affects the
        // document states; the when has no else, so these three branches cover every
        // CameraImageTypes value.
        CameraImageTypes.Selfie ->
            NextCameraDetails(
                TSSelfieCameraState(
                    null,
                    cameraImageDetectionProvider
                ), CameraImageTypes.Selfie
            )
    }
}
