package model

import app.dto.ResourceLink
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import login.DeliveryOptionDto

/**
 * The two-factor challenge a two-factor call answers with HTTP 412 (JSON): whether self
 * identification is offered ("YES"/"NO") and the challenge details.
 */
class CfmsSettingsRepository {
    @Expose
    @SerializedName("selfIdFlag")
    var selfIdFlag: String? = null

    @Expose
    @SerializedName("details")
    var details: Details = Details()

    /** The challenge token, the ways the PIN can be sent, and the link to send it through. */
    class Details {
        @Expose
        @SerializedName("token")
        var token: String = ""

        @Expose
        @SerializedName("options")
        var options: MutableList<DeliveryOptionDto> = mutableListOf()

        @Expose
        @SerializedName("link")
        var link: ResourceLink = ResourceLink()
    }
}
