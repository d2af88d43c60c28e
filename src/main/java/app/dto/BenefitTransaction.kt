/*
 * Gson model for one benefit transaction: two numeric IDs and many text fields kept exactly as the
 * JSON sends them. Reads are public, but the private setters leave Gson's reflective field access
 * as the only writer.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class BenefitTransaction {
    @Expose
    @SerializedName("BenefitTypeID")
    var benefitTypeId: Long = 0
        private set

    @Expose
    @SerializedName("ClaimStatusID")
    var claimStatusId: Long? = null
        private set

    @Expose
    @SerializedName("DetailTransactionType")
    var detailTransactionType: String = ""
        private set

    @Expose
    @SerializedName("HasDetails")
    var hasDetails: String = ""
        private set

    @Expose
    @SerializedName("ParentTransactionID")
    var parentTransactionId: String = ""
        private set

    @Expose
    @SerializedName("TransactionAmount")
    var transactionAmount: String = ""
        private set

    @Expose
    @SerializedName("TransactionDescription")
    var transactionDescription: String = ""
        private set

    @Expose
    @SerializedName("TransactionID")
    var transactionId: String = ""
        private set

    @Expose
    @SerializedName("TransactionPaymentStatus")
    var transactionPaymentStatus: String = ""
        private set

    @Expose
    @SerializedName("TransactionProcessedDate")
    var transactionProcessedDate: String = ""
        private set

    @Expose
    @SerializedName("TransactionServiceDate")
    var transactionServiceDate: String = ""
        private set

    @Expose
    @SerializedName("TransactionServiceDescription")
    var transactionServiceDescription: String = ""
        private set

    @Expose
    @SerializedName("TransactionStatus")
    var transactionStatus: String = ""
        private set

    @Expose
    @SerializedName("TransactionType")
    var transactionType: String = ""
        private set
}
