package barcode

import reactive.Response2
import result.Result

/**
 * Asks the server whether a barcode names an eligible product.
 */
interface BarcodeScannerRemoteStorage {

    fun validateBarcode(barcode: String): Response2<Result>
}
