package receipts

import com.elrifen.ezreceipts.feature.common.import_data.entity.ImportType

/** What an imported file is for (DataImportControl): a claim image or PDF, an AI-read receipt, a dependent's photo. */
enum class ReceiptType {
    IMG_CLAIM,
    PDF,
    CLAIM_AI_RECEIPT,
    IMG_DEPENDENT_PROFILE;

    /** The stored file's kind: a PDF stays a PDF, everything else is an image. */
    fun toDataType(): ImportType = if (this == PDF) ImportType.RECEIPT_PDF else ImportType.RECEIPT_IMAGE
}
