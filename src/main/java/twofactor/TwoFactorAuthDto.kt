package twofactor

import app.dto.ResourceLink
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import login.DeliveryOptionDto

/**
 * The JSON a login answered with 412 carries in its error description: the two-factor token, the
 * PIN delivery options, the link to send the PIN through, and whether self identification is
 * offered ("YES"/"NO").
 */
class TwoFactorAuthDto {
    @Expose
    @SerializedName("data")
    var data: Data = Data()

    @Expose
    @SerializedName("selfIdFlag")
    var selfIdFlag: String? = null

    class Data {
        @Expose
        @SerializedName("token")
        var token: String = ""

        @Expose
        @SerializedName("pinDeliveryOptions")
        var pinDeliveryOptions: MutableList<DeliveryOptionDto> = mutableListOf()

        @Expose
        @SerializedName("link")
        var link: ResourceLink = ResourceLink()
    }
}
