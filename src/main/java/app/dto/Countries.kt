package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Wrapper holding a [CountryDTO] list.
 */
data class Countries constructor(
    /**
     * A list of [CountryDTO]
     */
    @Expose
    @SerializedName("countries")
    var countries: List<CountryDTO>
) : Serializable {
    /**
     * Each CountryDTO prints with its own toString. Java serialization of this wrapper also needs
     * every list element to be serializable.
     */
    override fun toString(): String = "CountriesWrapperDTO(countries=$countries)"
}
