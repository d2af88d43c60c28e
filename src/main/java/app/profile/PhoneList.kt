/*
 * Wraps the phone records Gson reads from the JSON key "phone", and defaults to an empty list when
 * that key is absent.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PhoneList : Serializable {
    @Expose
    @SerializedName("phone")
    var phones: List<PhoneDTO> = emptyList()
        private set
}
