package app.model

import app.dto.ToggleBase
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The text-message options sent back: the toggles and the employee's phone numbers. Filled
 * through the one-argument setters options(...) and phoneNumbers(...).
 */
class TextOptions {
    @Expose
    @SerializedName("textOptions")
    private var options: List<ToggleBase> = ArrayList()

    @Expose
    @SerializedName("mobilePhoneNumbers")
    private var phoneNumbers: List<TextPhone> = ArrayList()

    fun options(options: List<ToggleBase>) {
        this.options = options
    }

    fun phoneNumbers(phoneNumbers: List<TextPhone>) {
        this.phoneNumbers = phoneNumbers
    }
}
