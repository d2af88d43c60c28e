package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Data Transfer Object that encapsulates
 * client contact info Json.
 *
 * @property [message] Informative message text.
 * @property [label] Contact purpose label.
 * @property [phoneNumber] Contact phone number.
 *
 * @see [TextValuePair]
 *
 */
class PhoneMessage {
    /**
     * JvmField exposes a plain public field to Java, with no getter or setter.
     */
    @JvmField
    @Expose
    @SerializedName("message")
    var message: String = ""

    /**
     * Private and without accessors; only Gson reads and writes it, through reflection.
     */
    @Expose
    @SerializedName("label")
    private var label: String = ""

    @JvmField
    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: TextValuePair = TextValuePair()
}
