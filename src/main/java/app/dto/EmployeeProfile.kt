package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * All three names start as null and stay null if absent; callers cannot reassign them.
 */
class EmployeeProfile {
    @SerializedField
    @JsonName("firstName")
    var firstName: String? = null
        private set

    @SerializedField
    @JsonName("lastName")
    var lastName: String? = null
        private set

    @SerializedField
    @JsonName("employerName")
    var employerName: String? = null
        private set
}
