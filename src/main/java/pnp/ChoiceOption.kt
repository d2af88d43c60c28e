/*
 * One selectable option read from JSON, with display text, an optional second line, a value and a
 * selected flag. Missing keys keep the empty, false or null defaults.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChoiceOption {
    @Expose
    @SerializedName("textLine2")
    val textLine2: String? = null

    @Expose
    @SerializedName("selected")
    val isSelected: Boolean = false

    @Expose
    @SerializedName("text")
    val text: String = ""

    @Expose
    @SerializedName("value")
    val value: String = ""
}
