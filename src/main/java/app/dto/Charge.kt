/*
 * Models one charge as an amount and its description, defaulting to zero and empty.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Charge {
    @Expose
    @SerializedName("amount")
    @JvmField
    var amount: Double = 0.0
    @Expose
    @SerializedName("description")
    @JvmField
    var description: String = ""
}
