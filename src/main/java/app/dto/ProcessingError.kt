/*
 * Describes a processing failure by its message, optional detail and error code.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Detail and ErrCode have no defaults, so Gson skips the constructor, and a missing Message key
 * leaves message null.
 */
data class ProcessingError(
    @SerializedName("Message") val message: String,
    @SerializedName("Detail") val detail: String?,
    @SerializedName("ErrCode") val errorCode: String?,
) {
    override fun toString(): String =
        "ProcessingErrorDTO(message=$message, detail=$detail, errorCode=$errorCode)"
}
