/*
 * Gson model of one phone number as the server answers it. It uses the same keys TextPhone writes,
 * plus formattedNumber, type, isPrimary and normalizedNumber.
 */
package app.options

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One phone number in EmailOptionsResponse. */
class PhoneNumberResponse {
    /**
     * Like carrierId, this keeps -1 when its key is absent from the JSON, matching TextPhone's
     * defaults.
     */
    @Expose @SerializedName("id") var id: Long = -1
    @Expose @SerializedName("countryCode") var countryCode: String = ""
    /**
     * Read from the key phoneNumber.
     */
    @Expose @SerializedName("phoneNumber") var number: String = ""
    @Expose @SerializedName("extension") var extension: String = ""
    @Expose @SerializedName("label") var label: String = ""
    @Expose @SerializedName("isActive") var active: Boolean = true
    @Expose @SerializedName("carrierId") var carrierId: Long = -1
    @Expose @SerializedName("formattedNumber") var formattedNumber: String = ""
    @Expose @SerializedName("type") var type: String = ""
    @Expose @SerializedName("isPrimary") var primary: Boolean = false
    @Expose @SerializedName("normalizedNumber") var normalizedNumber: String = ""
}
