/*
 * Holds a country's two-letter code, three-letter code and name, which Gson maps to and from JSON
 * through the field annotations; the class is also Serializable. Equality and hashing both use all
 * three fields, so instances with the same values match in sets and maps.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Data Transfer Object that encapsulates information
 * about a country.
 *
 * @property [countryCode2] 2-character country code.
 * @property [countryCode3] 3-character country code.
 * @property [countryName] Name of country.
 */
class CountryDTO(
    @field:Expose
    @field:SerializedName("countryCode2")
    val countryCode2: String,

    @field:Expose
    @field:SerializedName("countryCode3")
    val countryCode3: String,

    @field:Expose
    @field:SerializedName("countryName")
    val countryName: String
) : Serializable {

    /**
     * Two countries are equal only if all three strings match; the first field that differs
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryDTO) return false
        if (countryCode2 != other.countryCode2) return false
        if (countryCode3 != other.countryCode3) return false
        if (countryName != other.countryName) return false
        return true
    }

    /**
     * Folds the three field hashes with the multiplier 31, over the same fields equals compares,
     * so equal objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = countryCode2.hashCode()
        result = 31 * result + countryCode3.hashCode()
        result = 31 * result + countryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountryDTO(countryCode2=$countryCode2, countryCode3=$countryCode3, countryName=$countryName)"
    }
}
