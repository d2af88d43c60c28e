/*
 * One rollover claim read from JSON, with its detail id, service provider, service date, amount to
 * process and unprocessed amount. Only rolloverDetailId and amountToProcess are public; the other
 * fields stay private.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RolloverClaim {
    /**
     * The JSON key spells ID in capitals, while the property ends in Id.
     */
    @Expose
    @SerializedName("rolloverDetailID")
    val rolloverDetailId: Long = 0

    @Expose
    @SerializedName("serviceProvider")
    private val serviceProvider: String? = null

    @Expose
    @SerializedName("serviceDate")
    private val serviceDate: String? = null

    @Expose
    @SerializedName("amountToProcess")
    val amountToProcess: Double = 0.0

    @Expose
    @SerializedName("unprocessedAmount")
    private val unprocessedAmount: Double = 0.0

}
