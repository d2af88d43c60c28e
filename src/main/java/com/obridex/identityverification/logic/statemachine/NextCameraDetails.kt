/*
 * Pairs a VerifyState with a CameraImageTypes value; as a data class, equality and hashing compare
 * both fields.
 */
package com.obridex.identityverification.logic.statemachine

import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes

/**
 * Data class represents VerifyState and [CameraImageTypes]
 */
internal data class NextCameraDetails(val state: VerifyState, val cameraImageTypes: CameraImageTypes) {
    open class NullPointerException : RuntimeException()
}
