package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds the push notification token.
 * [fcmDeviceRegistrationTokenDTO] represents data about push notification.
 */
data class FcmPushNotificationDTO(
        @JvmField
        @Expose
        @SerializedName("PushNotificationToken")
        val fcmDeviceRegistrationTokenDTO: FcmDeviceRegistrationTokenDTO
)
