/*
 * Gson model of push notification settings, each a label, an id and a string value.
 */
package app.dto

import com.google.gson.annotations.SerializedName

class PushNotificationSettings {
    /**
     * Starts as an empty mutable list, so it is usable when the key is absent.
     */
    @JvmField
    @SerializedName("pushNotificationSettings")
    var pushNotificationSettings: MutableList<PushNotificationSetting> = ArrayList<PushNotificationSetting>()

    class PushNotificationSetting {
        @JvmField
        @SerializedName("label")
        var label: String? = null
        @JvmField
        @SerializedName("id")
        var id: String = ""
        @JvmField
        @SerializedName("value")
        var value: String = ""
    }
}
