/*
 * Gson-mapped wrapper for a settings response; the list stays empty when its key is absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class AppSettingsResponse {
    @Expose
    @SerializedName("employeeAppSettings")
    var employeeAppSettings: List<EmployeeAppSetting> = emptyList()
        private set
}
