/*
 * Holds a postal address that Gson maps to and from JSON. Each exposed field uses the JSON key of
 * the same name and keeps its empty-string default when that key is absent.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AddressDTO : Serializable {
    @Expose
    @SerializedName("street1")
    var street1: String = ""

    @Expose
    @SerializedName("street2")
    var street2: String = ""

    @Expose
    @SerializedName("city")
    var city: String = ""

    @Expose
    @SerializedName("state")
    var state: String = ""

    @Expose
    @SerializedName("zip")
    var zip: String = ""

    @Expose
    @SerializedName("zip4")
    var zip4: String = ""

    @Expose
    @SerializedName("countryCode")
    var countryCode: String = ""
}
