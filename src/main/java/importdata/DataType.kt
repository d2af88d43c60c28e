package importdata

/**
 * The kind of a file imported into the app's storage: a receipt image or a receipt PDF.
 */
enum class DataType(val extension: String) {
    RECEIPT_IMG(".jpg"),
    RECEIPT_PDF(".pdf")
}
