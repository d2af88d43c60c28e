/*
 * Wraps a single invitation reply under the JSON key appRatingInvitationResponse, declared
 * non-null in Kotlin.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppRatingInvitationStatusDTO (
    @Expose
    @SerializedName("appRatingInvitationResponse")
    private val appRatingInvitationResponseDTO: AppRatingInvitationResponseDTO,
)
