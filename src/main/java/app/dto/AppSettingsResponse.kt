package app.dto

import serialization.JsonName
import serialization.SerializedField

/**
 * Starts as an empty list, never null, and callers cannot replace it.
 */
class AppSettingsResponse {
    @SerializedField
    @JsonName("employeeAppSettings")
    var employeeAppSettings: List<EmployeeAppSetting> = emptyList()
        private set
}
