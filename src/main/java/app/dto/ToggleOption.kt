/*
 * Adds display text and a changeable flag to ToggleBase; Gson also fills the inherited id and isOn
 * from the same JSON object.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ToggleOption : ToggleBase(), Serializable {
    @Expose
    @SerializedName("displayText")
    val displayText: String = ""

    /**
     * Defaults to true when the key is absent.
     */
    @Expose
    @SerializedName("isChangeable")
    val isChangeable: Boolean = true
}
