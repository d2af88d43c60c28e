package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class that encapsulates a list of receipt requirements from the service.
 *
 * @property [receiptRequirements] List of individual receipt requirement from service call.
 *
 * @see [ReceiptRequirement]
 */
class ReceiptRequirementsWrapperDTO(
    @field:Expose
    @field:SerializedName("receiptRequirement")
    val receiptRequirements: List<ReceiptRequirement>
) {
    /**
     * Equal when the lists hold equal elements in the same order, as defined by List equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptRequirementsWrapperDTO) return false
        if (receiptRequirements != other.receiptRequirements) return false
        return true
    }

    /**
     * Uses the list's hash so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return receiptRequirements.hashCode()
    }

    override fun toString(): String {
        return "ReceiptRequirementsWrapperDTO(receiptRequirements=$receiptRequirements)"
    }
}
