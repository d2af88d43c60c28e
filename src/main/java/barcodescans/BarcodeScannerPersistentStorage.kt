package barcodescans

import com.elrifen.d_entity.bean.BarcodeScansDataEntity

/**
 * Keeps each user's barcode scan data (scans left, month, copyright notice accepted).
 */
interface BarcodeScannerPersistentStorage {

    fun getBarcodeScans(username: String): BarcodeScansDataEntity?

    fun saveBarcodeScans(barcodeScansDataEntity: BarcodeScansDataEntity, username: String)
}
