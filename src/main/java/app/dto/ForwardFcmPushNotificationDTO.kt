/*
 * Carries a nullable, mutable device registration token, which Gson maps to the JSON key
 * deviceRegistrationToken.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForwardFcmPushNotificationDTO @JvmOverloads constructor (

    @Expose
    @SerializedName("deviceRegistrationToken")
    var deviceRegistrationToken: String?


)
