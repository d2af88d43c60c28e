package importdata

/**
 * The kind of a file imported into the app's storage: a receipt image or a receipt PDF, the copy
 * of a receipt kept for its reading (claims AI) or a claim's signature.
 */
enum class DataType(val extension: String) {
    RECEIPT_IMG(".jpg"),
    RECEIPT_PDF(".pdf"),
    AI_RECEIPT(".jpg"),
    CLAIM_SIGNATURE(".jpg")
}
