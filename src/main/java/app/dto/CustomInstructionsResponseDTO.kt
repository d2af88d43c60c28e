package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Data Transfer Object that encapsulates a custom instruction.
 *
 * @property [instruction] Custom instruction loaded from the service;
 * may be null.
 */
class CustomInstructionsResponseDTO(

    @field:Expose
    @field:SerializedName("instruction")
    val instruction: String?

) : Serializable {
    /**
     * Two instances with a null instruction are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomInstructionsResponseDTO) return false
        if (instruction != other.instruction) return false
        return true
    }

    /**
     * A null instruction hashes to 0, keeping equal instances consistent.
     */
    override fun hashCode(): Int {
        return instruction?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CustomInstructionsResponseDTO(instruction=$instruction)"
    }
}
