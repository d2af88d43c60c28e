/*
 * Holds one card transaction read from JSON by Gson. Each field is filled from its SerializedName
 * key. A missing key leaves the declared default: 0, 0.0 or null. Only id and amountToBeVerified
 * are readable from outside.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardTransaction {
    /**
     * Expose has an effect only when the Gson instance is built to skip fields without it, and
     * every field in this class carries it.
     */
    @Expose
    @SerializedName("id")
    val id: Long = 0

    @Expose
    @SerializedName("merchantName")
    private val merchantName: String? = null

    @Expose
    @SerializedName("transactionDate")
    private val transactionDate: String? = null

    @Expose
    @SerializedName("transactionDateDisplay")
    private val transactionDateDisplay: String? = null

    @Expose
    @SerializedName("transactionAmount")
    private val transactionAmount: Double = 0.0

    @Expose
    @SerializedName("receiptAmountOrRepaymentNeeded")
    private val receiptAmountOrRepaymentNeeded: Double = 0.0

    @Expose
    @SerializedName("amountToBeVerified")
    val amountToBeVerified: Double = 0.0

}
