/*
 * Gson model of one carrier: its numeric id and its display name.
 */
package app.options

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One carrier in EmailOptionsResponse. */
class MobileServiceProviderResponse {
    /**
     * Stays 0 when the JSON has no id key.
     */
    @Expose @SerializedName("id") var id: Long = 0
    @Expose @SerializedName("name") var name: String = ""
}
