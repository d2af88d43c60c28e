/*
 * Holds a dependent's first and last name, relationship and a separate display name; each field
 * stays null when its key is missing.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DependentName {
    @Expose
    @SerializedName("firstName")
    var firstName: String? = null

    @Expose
    @SerializedName("lastName")
    var lastName: String? = null

    @Expose
    @SerializedName("relationship")
    var relationship: String? = null

    @Expose
    @SerializedName("displayName")
    var displayName: String? = null
}
