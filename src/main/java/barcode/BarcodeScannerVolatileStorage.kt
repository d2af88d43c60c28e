package barcode

import com.elrifen.d_entity.bean.BarcodeValidationEntity

/**
 * Holds the last barcode validation in memory.
 */
interface BarcodeScannerVolatileStorage {

    fun set(barcodeValidationEntity: BarcodeValidationEntity)

    fun get(): BarcodeValidationEntity?
}
