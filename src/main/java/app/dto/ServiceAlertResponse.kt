package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Callers cannot reassign alertMessage; it starts as an empty PhoneMessage, never null.
 */
class ServiceAlertResponse {
    @SerializedField
    @JsonName("customerServiceAlertMessage")
    var alertMessage: PhoneMessage = PhoneMessage()
        private set
}
