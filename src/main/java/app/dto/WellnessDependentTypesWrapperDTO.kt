package app.dto

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName

/**
 * Wraps the "dependentType" list; the Kotlin property name differs from that key.
 */
data class WellnessDependentTypesWrapperDTO(
    @a_2
    @SerializedName("dependentType")
    val wellnessDependentTypes: List<WellnessDependentTypesDTO>
)
