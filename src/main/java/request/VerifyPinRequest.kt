package request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The PIN the user entered (JSON): the challenge token, the PIN, whether to remember this device
 * ("YES"/"NO") and the address the PIN was sent to, if the user typed it.
 */
class VerifyPinRequest(
    @Expose @SerializedName("token") val token: String,
    @Expose @SerializedName("pin") val pin: String,
    @Expose @SerializedName("rememberDevice") val rememberDevice: String,
    @Expose @SerializedName("deliveryMethodUserValue") val deliveryMethodUserValue: String?
)
