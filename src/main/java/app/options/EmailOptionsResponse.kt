package app.options

import app.dto.ToggleOption
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The text-message options answer: the toggles, the employee's phone numbers and the carriers
 * to choose from.
 */
class EmailOptionsResponse {
    @Expose
    @SerializedName("textOptions")
    var toggleOptions: ArrayList<ToggleOption>? = null

    @Expose
    @SerializedName("mobilePhoneNumbers")
    var phoneNumbers: ArrayList<PhoneNumberResponse>? = null

    @Expose
    @SerializedName("mobileServiceProviders")
    var mobileServiceProviders: ArrayList<MobileServiceProviderResponse> = ArrayList()
}
