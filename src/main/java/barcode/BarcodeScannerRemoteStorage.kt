package barcode

import io.reactivex.Single
import result.Result

/**
 * Asks the server whether a barcode names an eligible product.
 */
interface BarcodeScannerRemoteStorage {

    fun validateBarcode(barcode: String): Single<Result>
}
