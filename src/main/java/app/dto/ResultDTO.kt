package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Data Transfer Object that encapsulates an ID from the service.
 *
 * @property [responseId] ID from the service.
 */
class ResultDTO(
    @field:Expose
    @field:SerializedName("responseId")
    val responseId: String
) {
    /**
     * Equality rests on responseId alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultDTO) return false
        if (responseId != other.responseId) return false
        return true
    }

    override fun hashCode(): Int {
        return responseId.hashCode()
    }

    override fun toString(): String {
        return "ResultDTO(responseId=$responseId)"
    }
}
