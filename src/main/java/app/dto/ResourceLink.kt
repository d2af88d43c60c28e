/*
 * Pairs a resource name with its link, each starting as an empty string.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResourceLink {
    @Expose
    @SerializedName("resourceName")
    var resourceName: String = ""
        /**
         * The private setter leaves the values read-only outside the class.
         */
        private set

    @Expose
    @SerializedName("href")
    var href: String = ""
        private set
}
