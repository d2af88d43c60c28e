package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * All three names start as null and stay null if absent; callers cannot reassign them.
 */
class EmployeeProfile {
    @SerializedField
    @SerializedName("firstName")
    var firstName: String? = null
        private set

    @SerializedField
    @SerializedName("lastName")
    var lastName: String? = null
        private set

    @SerializedField
    @SerializedName("employerName")
    var employerName: String? = null
        private set
}
