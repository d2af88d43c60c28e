package receipt

/**
 * A stored file: its kind and its path.
 */
class ImportResult(val type: ReceiptType, val path: String)
