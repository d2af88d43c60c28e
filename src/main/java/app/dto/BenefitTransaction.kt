package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Only claimStatusId is nullable; benefitTypeId defaults to 0 and every other field to an empty
 * string.
 */
class BenefitTransaction {
    @SerializedField
    @JsonName("BenefitTypeID")
    var benefitTypeId: Long = 0
        private set

    @SerializedField
    @JsonName("ClaimStatusID")
    var claimStatusId: Long? = null
        private set

    @SerializedField
    @JsonName("DetailTransactionType")
    var detailTransactionType: String = ""
        private set

    /**
     * hasDetails is kept as a String, not a Boolean, so callers compare text.
     */
    @SerializedField
    @JsonName("HasDetails")
    var hasDetails: String = ""
        private set

    @SerializedField
    @JsonName("ParentTransactionID")
    var parentTransactionId: String = ""
        private set

    /**
     * Amount and the two dates below stay unparsed Strings; any numeric or date handling must
     * parse them first.
     */
    @SerializedField
    @JsonName("TransactionAmount")
    var transactionAmount: String = ""
        private set

    @SerializedField
    @JsonName("TransactionDescription")
    var transactionDescription: String = ""
        private set

    @SerializedField
    @JsonName("TransactionID")
    var transactionId: String = ""
        private set

    @SerializedField
    @JsonName("TransactionPaymentStatus")
    var transactionPaymentStatus: String = ""
        private set

    @SerializedField
    @JsonName("TransactionProcessedDate")
    var transactionProcessedDate: String = ""
        private set

    @SerializedField
    @JsonName("TransactionServiceDate")
    var transactionServiceDate: String = ""
        private set

    @SerializedField
    @JsonName("TransactionServiceDescription")
    var transactionServiceDescription: String = ""
        private set

    @SerializedField
    @JsonName("TransactionStatus")
    var transactionStatus: String = ""
        private set

    @SerializedField
    @JsonName("TransactionType")
    var transactionType: String = ""
        private set
}
