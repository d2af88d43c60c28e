/*
 * Nests the value under employeeSetting, giving a body shaped {"employeeSetting":{"value":...}}.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCrashReportsWrapperDTO(
    @Expose @SerializedName("employeeSetting")
    var updateCrashReportsValueDTO: UpdateCrashReportsValueDTO
)
