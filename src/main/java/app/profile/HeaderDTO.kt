/*
 * Holds a title and message pair that Gson maps to JSON. Both fields are mutable and default to
 * empty strings.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HeaderDTO : Serializable {
    @Expose
    @SerializedName("title")
    var title: String = ""

    @Expose
    @SerializedName("message")
    var message: String = ""
}
