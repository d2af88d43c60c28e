/*
 * Requires every implementing camera state to expose its CameraImageTypes through the read-only
 * cameraImageType property.
 */
package com.obridex.identityverification.logic.statemachine

import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes

/**
 * Sealed class of camera states.
 */
internal interface TSCameraState {
    val cameraImageType: CameraImageTypes

    open class ArrayOutOfBoundsException : RuntimeException()
}
