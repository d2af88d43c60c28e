package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class that represents a Member Profile object
 */
class MemberProfile {

    /** The member's address */
    @Expose
    @SerializedName("Address")
    var address: Address2? = null
        /**
         * Setters are private, so only deserialization fills these fields. The address is null
         * when the JSON has no "Address" object.
         */
        private set
    /** The member's unique ID */
    @Expose
    @SerializedName("ID")
    var id: Long = -1
        /**
         * Stays -1 when "ID" is absent, which separates a missing id from a real one.
         */
        private set

    /** The member's name */
    @Expose
    @SerializedName("Name")
    var name: String = ""
        private set

    /**
     * A class that represents an Address object
     */
    class Address2 {
        /** The first line of the address */
        @Expose
        @SerializedName("street1")
        var street1: String = ""
            private set

        /** The second line of the address */
        @Expose
        @SerializedName("street2")
        var street2: String = ""
            private set

        /** The city the address is in */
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

        @Expose
        @SerializedName("zip")
        var zip: String = ""
            private set

        @Expose
        @SerializedName("zip4")
        var zip4: String = ""
            private set

        @Expose
        @SerializedName("countryCode")
        var countryCode: String = ""
            private set

        /**
         * Private with no accessor, so it is read from JSON but cannot be reached outside this
         * class.
         */
        @Expose
        @SerializedName("countryName")
        private var countryName: String = ""

        /**
         * The JSON keys keep their leading underscore. Renaming the property does not change the
         * key Gson reads.
         */
        @Expose
        @SerializedName("_phoneExtension")
        var phoneExtension: String = ""
            private set

        @Expose
        @SerializedName("_phoneNumber")
        var phoneNumber: String = ""
            private set

    }
}
