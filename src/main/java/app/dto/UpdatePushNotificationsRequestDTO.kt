/*
 * Serializes as an array of {"employeeEventID": n} objects under pushNotificationEmployeeEventIDs.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdatePushNotificationsRequestDTO(@Expose @SerializedName("pushNotificationEmployeeEventIDs") val pushNotificationEmployeeEventIDs: List<EmployeeEventIdDTO>)
