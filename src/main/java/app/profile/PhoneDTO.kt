/*
 * Holds one phone record that Gson maps to JSON. phoneNumber and type are nullable and stay null
 * when their keys are absent, while the split number parts default to empty strings. Of all the
 * fields, only type cannot be reassigned from outside.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhoneDTO : Serializable {
    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null
        private set

    @Expose
    @SerializedName("areaCode")
    var areaCode: String = ""

    @Expose
    @SerializedName("prefix")
    var prefix: String = ""

    @Expose
    @SerializedName("suffix")
    var suffix: String = ""

    @Expose
    @SerializedName("extension")
    var extension: String = ""
}
