/*
 * Wraps the push notification token object so Gson writes it under the JSON key
 * pushNotificationToken.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForwardFcmDTO @JvmOverloads constructor (

    @Expose
    @SerializedName("pushNotificationToken")
    val pushNotificationToken: ForwardFcmPushNotificationDTO

)
