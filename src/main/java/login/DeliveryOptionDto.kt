package login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One way the two-factor PIN can be sent (JSON): the method type (e.g. TEXT_MESSAGE, EMAIL), the
 * server's id of the address, and the address shown masked.
 */
class DeliveryOptionDto {
    @Expose
    @SerializedName("deliveryMethodType")
    var deliveryMethodType: String = ""

    @Expose
    @SerializedName("deliverySourceId")
    var deliverySourceId: String? = null

    @Expose
    @SerializedName("maskedValue")
    var maskedValue: String? = null
}
