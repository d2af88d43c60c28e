/*
 * Holds a list of benefit transactions together with a total record count and a hold-my-receipts
 * display value.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClaimsAndActivity2 {
    @Expose
    @SerializedName("ClaimsAndActivityTransactionss")
    var claimsAndActivityTransactions : List<BenefitTransaction> = emptyList()

    @Expose
    @SerializedName("DispalyHoldMyReceipts")
    var dispalyHoldMyReceipts: String? = null

    /**
     * Left at 0 when the key is absent or null.
     */
    @Expose
    @SerializedName("TotalRecordCount")
    var totalRecordCount: Long = 0
}
