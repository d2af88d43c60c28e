package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Callers cannot reassign alertMessage; it starts as an empty PhoneMessage, never null.
 */
class ServiceAlertResponse {
    @SerializedField
    @SerializedName("customerServiceAlertMessage")
    var alertMessage: PhoneMessage = PhoneMessage()
        private set
}
