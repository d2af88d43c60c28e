package request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The chosen way to receive the two-factor PIN (JSON): the challenge token, the method, and either
 * the server's id of the address or the masked address.
 */
class DeliveryRequest(
    @Expose @SerializedName("token") val token: String,
    @Expose @SerializedName("deliveryMethodType") val deliveryMethodType: String,
    @Expose @SerializedName("deliverySourceId") val deliverySourceId: String?,
    @Expose @SerializedName("maskedValue") val maskedValue: String? = null
)
