package app.dto

import serialization.JsonName
import serialization.SerializedField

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
