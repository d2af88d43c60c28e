package app.dto

import serialization.JsonName
import serialization.SerializedField

/**
 * Callers cannot reassign alertMessage; it starts as an empty PhoneMessage, never null.
 */
class ServiceAlertResponse {
    @SerializedField
    @JsonName("customerServiceAlertMessage")
    var alertMessage: PhoneMessage = PhoneMessage()
        private set
}
