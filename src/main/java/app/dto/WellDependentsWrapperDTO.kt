package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for the dependents list, used as wrapper for JSON.
 */
data class WellDependentsWrapperDTO(
    @Expose
    @SerializedName("dependent")
    val dependents: List<WellDependentDTO>
)
