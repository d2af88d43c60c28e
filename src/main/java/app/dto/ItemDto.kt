package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The linked institution.
 */
data class ItemDto(
    @Expose @SerializedName("InstitutionName") val institutionName: String? = null
)
