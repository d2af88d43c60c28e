package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class that represents a Postal Address object
 */
class PostalAddress {

    /** The name of the addressee */
    @Expose
    @SerializedName("name")
    var name: String = ""
        /**
         * Every field defaults to an empty string and has a private setter, so instances are
         * filled only by deserialization.
         */
        private set

    /** The first address line */
    @Expose
    @SerializedName("addr1")
    var addr1: String = ""
        private set

    /** The second address line */
    @Expose
    @SerializedName("addr2")
    var addr2: String = ""
        private set

    /** The zip code */
    @Expose
    @SerializedName("zip")
    var zip: String = ""
        private set

    /** The city */
    @Expose
    @SerializedName("city")
    var city: String = ""
        private set

    /**
     * Holds the JSON "state" value and stays empty when the key is absent.
     */
    @Expose
    @SerializedName("state")
    var state: String = ""
        private set
}
