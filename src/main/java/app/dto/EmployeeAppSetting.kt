package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * typeId defaults to an empty string and value to null; callers cannot reassign either.
 */
class EmployeeAppSetting {
    @SerializedField
    @SerializedName("typeID")
    var typeId: String = ""
        private set

    @SerializedField
    @SerializedName("value")
    var value: String? = null
        private set
}
