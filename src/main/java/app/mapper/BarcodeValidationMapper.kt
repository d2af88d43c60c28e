/*
 * Turns a barcode-validation reply string into a BarcodeValidationEntity for the barcode given at
 * construction, choosing the status from the reply's first character.
 */
package app.mapper

import com.elrifen.d_entity.bean.BarcodeValidationEntity
import com.elrifen.d_entity.bean.BarcodeValidationStatus

internal class BarcodeValidationMapper (private val barcode :String) : ResultMapper() {

    override fun map(input: Any?): Any? = mapResponse(input as String?)

    companion object

    /**
     * A null or empty reply gives BARCODE_SERVICE_UNAVAILABLE. Otherwise "3 - abc" gives
     * BARCODE_MAY_BE_VALID with description "abc", while "5" has no "- " and so gets an empty
     * description.
     */
    fun mapResponse(inData: String?): BarcodeValidationEntity? {
        if (inData.isNullOrEmpty()) {
            return BarcodeValidationEntity(BarcodeValidationStatus.BARCODE_SERVICE_UNAVAILABLE, barcode, "")
        }
        val type = when (inData[0]) {
            '1', '2' -> BarcodeValidationStatus.BARCODE_VALID // valid
            '3', '4' -> BarcodeValidationStatus.BARCODE_MAY_BE_VALID // may be valid
            '5' -> BarcodeValidationStatus.BARCODE_INVALID // invalid
            '6' -> BarcodeValidationStatus.BARCODE_NOT_FOUND // not found
            else -> BarcodeValidationStatus.BARCODE_NOT_FOUND // not found
        }
        val description = inData.substringAfter("- ", "")
        return BarcodeValidationEntity(type, barcode, description)
    }
}
