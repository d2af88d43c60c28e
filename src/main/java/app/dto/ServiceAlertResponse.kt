/*
 * Holds the customer service alert message, which defaults to a fresh PhoneMessage() when its key
 * is absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class ServiceAlertResponse {
    @Expose
    @SerializedName("customerServiceAlertMessage")
    var alertMessage: PhoneMessage = PhoneMessage()
        private set
}
