/*
 * Extracts the instruction text from a CustomInstructionsResponseDTO and gives an empty string
 * when it is null. map returns null only for the imported ArrayOutOfBoundsException type.
 */
package app.mapper

import app.dto.CustomInstructionsResponseDTO
import com.elrifen.ezreceipts.a_framework.storage.mappers.CustomInstructionsToEntityResultMapper.ArrayOutOfBoundsException

class CustomInstructionsResultMapper : ResultMapper() {
    override fun map(input: Any?): Any? {
        return try {
            toSafeString(input as CustomInstructionsResponseDTO)
        }
        catch (ex: ArrayOutOfBoundsException) {
            null
        }
    }

    protected fun toSafeString(inData: CustomInstructionsResponseDTO): String {
        return inData.instruction ?: ""
    }
}
