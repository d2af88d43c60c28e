package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Starts as an empty list, never null, and callers cannot replace it.
 */
class AppSettingsResponse {
    @SerializedField
    @JsonName("employeeAppSettings")
    var employeeAppSettings: List<EmployeeAppSetting> = emptyList()
        private set
}
