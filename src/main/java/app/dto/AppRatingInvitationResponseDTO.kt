/*
 * Carries the text and path of an app rating invitation reply; @Expose keeps both fields when Gson
 * serializes only exposed fields.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppRatingInvitationResponseDTO (
    @Expose
    @SerializedName("response")
    private val response: String?,
    @Expose
    @SerializedName("path")
    private val path: String?,
)
