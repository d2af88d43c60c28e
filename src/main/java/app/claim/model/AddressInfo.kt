/*
 * Holds a postal address as seven mutable string fields that default to empty, with serialization
 * and equality across all seven fields.
 */
package app.claim.model

import java.io.Serializable

/**
 * Address info for an address, including street, city, state and zip code.
 */
class AddressInfo : Serializable {

    var street1 = ""
    var street2 = ""
    var city = ""
    var stateCode = ""
    var zipCode = ""
    var zipCode4 = ""
    var county = ""

    constructor() {
    }

    /**
     * Sets six of the fields; county stays empty and must be assigned separately if it is needed.
     */
    constructor(street1: String, street2: String, city: String, stateCode: String, zipCode: String, zipCode4: String) {
        this.street1 = street1
        this.street2 = street2
        this.city = city
        this.stateCode = stateCode
        this.zipCode = zipCode
        this.zipCode4 = zipCode4
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // AddressInfo.
        if (javaClass != other?.javaClass) return false

        other as AddressInfo

        if (city != other.city) return false
        if (county != other.county) return false
        if (stateCode != other.stateCode) return false
        if (street1 != other.street1) return false
        if (street2 != other.street2) return false
        if (zipCode != other.zipCode) return false
        if (zipCode4 != other.zipCode4) return false

        return true
    }

    override fun hashCode(): Int {
        // Depends only on the class, so every instance shares one hash, which stays consistent
        // with equals whatever the field values.
        return javaClass.hashCode()
    }

    companion object
}
