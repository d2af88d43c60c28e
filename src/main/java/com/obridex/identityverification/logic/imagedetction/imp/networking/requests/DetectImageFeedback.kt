/*
 * Models the outcomes of an image upload: success, a keyed error, a restricted-criteria message,
 * or one of four fixed failure kinds.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests

import androidx.annotation.Keep

@Keep
sealed interface DetectImageFeedback {
    // Successfully uploaded
    @Keep
    object Ok : DetectImageFeedback

    // Error keys received as feedback
    @Keep
    data class Error(val errorKey: String?) : DetectImageFeedback

    @Keep
    object SocketTimeError : DetectImageFeedback

    @Keep
    object GenericServerError : DetectImageFeedback

    @Keep
    object ConnectionError : DetectImageFeedback

    @Keep
    object InternalError : DetectImageFeedback

    /**
     * Carries the server's own text for the restriction, which may be null.
     */
    data class RestrictedCriteria(val message: String?) : DetectImageFeedback
}
