/*
 * Unwraps the JSON "dependentType" array into a list of WellnessDependentTypesDTO under a
 * different property name.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WellnessDependentTypesWrapperDTO(
    @Expose
    @SerializedName("dependentType")
    val wellnessDependentTypes: List<WellnessDependentTypesDTO>
)
