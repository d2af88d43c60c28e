package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * typeId defaults to an empty string and value to null; callers cannot reassign either.
 */
class EmployeeAppSetting {
    @SerializedField
    @JsonName("typeID")
    var typeId: String = ""
        private set

    @SerializedField
    @JsonName("value")
    var value: String? = null
        private set
}
