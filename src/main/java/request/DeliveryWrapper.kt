package request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The body of the PIN delivery and activation-link calls.
 */
class DeliveryWrapper(
    @Expose @SerializedName("twoFactorAuthenticationDelivery") val delivery: DeliveryRequest
)
