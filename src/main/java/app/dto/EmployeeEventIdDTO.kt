package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Employee Event ID used in the update push notifications request
 */
data class EmployeeEventIdDTO(@Expose @SerializedName("employeeEventID") val employeeEventID: Long)
