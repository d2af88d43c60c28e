/*
 * Holds a text/value string pair; each is empty when its key is absent and null when the JSON
 * gives null.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextValuePair{
    @Expose
    @SerializedName("text")
    val text : String? = ""
    @Expose
    @SerializedName("value")
    val value : String? = ""

}
