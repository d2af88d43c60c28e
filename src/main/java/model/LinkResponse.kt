package model

import app.dto.ResourceLink
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A two-factor answer carrying the link of the next step (JSON {"link": {resourceName, href}}).
 */
class LinkResponse {
    @Expose
    @SerializedName("link")
    var link: ResourceLink? = null
}
