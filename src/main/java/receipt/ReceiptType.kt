package receipt

import importdata.DataType

/**
 * How an imported file is stored: a JPEG picture or a PDF, each with the largest size kept.
 */
enum class ReceiptType(private val maxBytes: Int) {
    IMAGE(1024 * 1024),
    PDF(5 * 1024 * 1024);

    fun maxFileSize(): Int = maxBytes

    companion object {
        fun fromDataType(dataType: DataType): ReceiptType =
            if (dataType == DataType.RECEIPT_PDF) PDF else IMAGE
    }
}
