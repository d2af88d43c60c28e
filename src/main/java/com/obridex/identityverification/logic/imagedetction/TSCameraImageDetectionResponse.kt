/*
 * Result type of detection calls: an external error, a successful step with optional feedback and
 * typed extra data, or a detection error carrying feedback.
 */
package com.obridex.identityverification.logic.imagedetction

import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback

internal sealed interface TSCameraImageDetectionResponse<out T> {
    class Exception: RuntimeException()

    /**
     * Carries the mapped error, as catchResult builds for failed calls.
     */
    data class Error<EXTRA>(
        val externalErrors: TSExternalErrors,
    ): TSCameraImageDetectionResponse<EXTRA>

    /**
     * All fields except [completed] may be null.
     */
    data class Success<EXTRA>(
        val completed: Boolean,
        val uploadImageFeedback: DetectImageFeedback?,
        val customFeedback: String?,
        val missingImages: List<CameraImageTypes>?,
        val extra: EXTRA?
    ): TSCameraImageDetectionResponse<EXTRA>

    /**
     * Typed as Nothing, so through the out variance it fits a response of any extra type.
     */
    data class DetectError(
        val detectImageFeedback: DetectImageFeedback,
    ): TSCameraImageDetectionResponse<Nothing>
}
