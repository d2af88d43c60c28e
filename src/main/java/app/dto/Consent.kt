package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * DTO representing a user's consent status.
 */
data class Consent (
    /**
     * Whether or not the user has given consent
     */
    @Expose
    @SerializedName("consent")
    val consent: Boolean? = null
) {
    /**
     * Null consent means the key was absent, which is not the same as false.
     */
    override fun toString(): String = "ConsentDTO(consent=$consent)"
}
