/*
 * A numeric id and a string code read from JSON, defaulting to 0 and "".
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TypeCode {
    @Expose
    @SerializedName("id")
    val id: Int = 0

    @Expose
    @SerializedName("code")
    val code: String = ""
}
