package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Only claimStatusId is nullable; benefitTypeId defaults to 0 and every other field to an empty
 * string.
 */
class BenefitTransaction {
    @SerializedField
    @SerializedName("BenefitTypeID")
    var benefitTypeId: Long = 0
        private set

    @SerializedField
    @SerializedName("ClaimStatusID")
    var claimStatusId: Long? = null
        private set

    @SerializedField
    @SerializedName("DetailTransactionType")
    var detailTransactionType: String = ""
        private set

    /**
     * hasDetails is kept as a String, not a Boolean, so callers compare text.
     */
    @SerializedField
    @SerializedName("HasDetails")
    var hasDetails: String = ""
        private set

    @SerializedField
    @SerializedName("ParentTransactionID")
    var parentTransactionId: String = ""
        private set

    /**
     * Amount and the two dates below stay unparsed Strings; any numeric or date handling must
     * parse them first.
     */
    @SerializedField
    @SerializedName("TransactionAmount")
    var transactionAmount: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionDescription")
    var transactionDescription: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionID")
    var transactionId: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionPaymentStatus")
    var transactionPaymentStatus: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionProcessedDate")
    var transactionProcessedDate: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionServiceDate")
    var transactionServiceDate: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionServiceDescription")
    var transactionServiceDescription: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionStatus")
    var transactionStatus: String = ""
        private set

    @SerializedField
    @SerializedName("TransactionType")
    var transactionType: String = ""
        private set
}
