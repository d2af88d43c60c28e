/*
 * Holds the top-level profile that Gson reads from JSON. It ties together the email, header and
 * phone wrappers, the address, and several flag and work-zip fields. The three wrappers are
 * nullable and stay null when their keys are missing, whereas address defaults to an empty
 * AddressDTO. The allow and mandatory flags are kept as strings and default to empty strings, as
 * do the work-zip fields. Every setter is private, so once parsed the object is read-only to other
 * code.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Profile : Serializable {
    @Expose
    @SerializedName("emails")
    var emails: EmailList? = null
        private set

    @Expose
    @SerializedName("headers")
    var headers: HeaderList? = null
        private set

    @Expose
    @SerializedName("phones")
    var phones: PhoneList? = null
        private set

    @Expose
    @SerializedName("address")
    var address: AddressDTO = AddressDTO()
        private set

    @Expose
    @SerializedName("addressUpdateAllowed")
    var addressUpdateAllowed: String = ""
        private set

    @Expose
    @SerializedName("isForeignAddressAllowed")
    var isForeignAddressAllowed: String = ""
        private set

    @Expose
    @SerializedName("isWorkZipMandatory")
    var isWorkZipMandatory: String = ""
        private set

    @Expose
    @SerializedName("workZip")
    var workZip: String = ""
        private set

    @Expose
    @SerializedName("workZip4")
    var workZip4: String = ""
        private set
}
