/*
 * Holds the name of one receipt requirement, which Gson maps to and from the JSON key "name".
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReceiptRequirement
constructor(
    /**
     * The name of the receipt requirement.
     */
    @Expose
    @SerializedName("name")
    val name: String
) {
    // Replaces the data-class default so the text reads ReceiptRequirementDTO instead of
    // ReceiptRequirement.
    override fun toString(): String = "ReceiptRequirementDTO(name=$name)"
}
