package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for device token, it is used by [FcmPushNotificationDTO]
 */
data class FcmDeviceRegistrationTokenDTO(
    @JvmField
    @Expose
    @SerializedName("DeviceRegistrationTokenID")
    val deviceRegistrationToken: Long
)
