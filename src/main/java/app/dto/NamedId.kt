/*
 * Pairs a numeric id, 0 when absent, with an optional name.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NamedId {
    @Expose
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("name")
    var name: String? = null
}
