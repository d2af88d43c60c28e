/*
 * Lists the face auth session states with their lowercase JSON values for Gson.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.faceAuth

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * JSON values are lowercase.
 */
@Keep
internal enum class SessionFaceAuthStatus {

    @SerializedName("pending")
    Pending,

    @SerializedName("capturing")
    Capturing,

    @SerializedName("processing")
    Processing,

    @SerializedName("complete")
    Complete,

    /**
     * Recapture and Error come after Complete, so comparing ordinals ranks them later than
     * Complete.
     */
    @SerializedName("recapture")
    Recapture,

    @SerializedName("error")
    Error
}
