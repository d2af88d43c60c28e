/*
 * Turns the server's feedback string on an upload response into a DetectImageFeedback case, so
 * callers branch on a sealed type instead of raw strings.
 */
@file:JvmName("DetectImageFeedbackKt")

package com.obridex.identityverification.logic.imagedetction.imp.networking.requests

import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.TSUploadImageRequest

internal fun TSUploadImageRequest.TSUploadImageResponse.toDetectImageFeedback(): DetectImageFeedback {
    // Matching is exact, so "multiple_faces" becomes Error("Multiple faces"), but "Multiple_Faces"
    // goes to the else branch and becomes Error("Multiple_Faces").
    return when (this.feedback) {
        // server returned feedback.
        "ok" -> DetectImageFeedback.Ok
        "internal_error" -> DetectImageFeedback.InternalError
        "multiple_faces" -> DetectImageFeedback.Error(errorKey = "Multiple faces")
        "socket_time_error" -> DetectImageFeedback.SocketTimeError
        "restricted_criteria" -> DetectImageFeedback.RestrictedCriteria(customFeedback)
        "generic_server_error" -> DetectImageFeedback.GenericServerError
        "connection_error" -> DetectImageFeedback.ConnectionError
        else -> {
            // unknown feedback, return an error with the feedback as error key.
            DetectImageFeedback.Error(errorKey = this.feedback)
        }
    }
}
