/*
 * Rollover claims and card transactions read from JSON, each list empty when its key is absent.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RolloverSummary {

    @Expose
    @SerializedName("rolloverClaims")
    val rolloverClaims: List<RolloverClaim> = emptyList()

    @Expose
    @SerializedName("cardTransactions")
    val cardTransactions: List<CardTransaction> = emptyList()
}
