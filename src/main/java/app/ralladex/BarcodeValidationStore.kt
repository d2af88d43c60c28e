/*
 * Holds the latest barcode validation result in the inherited value for the scanner storage
 * interface. get returns null until set is first called.
 */
package app.ralladex

import com.elrifen.d_entity.bean.BarcodeValidationEntity
import barcode.BarcodeScannerVolatileStorage

class BarcodeValidationStore : ValueHolder(), BarcodeScannerVolatileStorage {

    override fun set(barcodeValidationEntity: BarcodeValidationEntity) {
        value = barcodeValidationEntity
    }

    override fun get() = value as BarcodeValidationEntity?

}
