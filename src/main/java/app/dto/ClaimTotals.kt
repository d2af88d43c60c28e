/*
 * Groups the Charge amounts of a claims summary: out-of-pocket, recovered, in-process and
 * unprocessed totals, then processed and in-process pairs for card, pmb and pmp.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClaimTotals {
    /**
     * Each field starts as a fresh Charge, so a total that the JSON omits is still a non-null
     * object; only an explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("totalOutOfPocket")
    var totalOutOfPocket: Charge = Charge()

    @Expose
    @SerializedName("recovered")
    var recovered: Charge = Charge()

    @Expose
    @SerializedName("totalInProcess")
    private var totalInProcess: Charge = Charge()

    @Expose
    @SerializedName("unprocessedClaim")
    var unprocessedClaim: Charge = Charge()

    @Expose
    @SerializedName("cardProcessed")
    var cardProcessed: Charge = Charge()

    @Expose
    @SerializedName("cardInProcess")
    var cardInProcess: Charge = Charge()

    @Expose
    @SerializedName("pmbProcessed")
    var pmbProcessed: Charge = Charge()

    @Expose
    @SerializedName("pmbInProcess")
    var pmbInProcess: Charge = Charge()

    @Expose
    @SerializedName("pmpProcessed")
    var pmpProcessed: Charge = Charge()

    @Expose
    @SerializedName("pmpInProcess")
    var pmpInProcess: Charge = Charge()
}
