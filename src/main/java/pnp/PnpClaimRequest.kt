/*
 * Builds a claim submission body in one of two shapes, chosen by constructor. The five-argument
 * form fills pnpPmpClaims, payee, total, account and invoice. The two-argument form fills only
 * pnpPmbClaims and the total. Anything the chosen constructor does not set keeps its initializer:
 * an empty list, an empty string, 0.0 or a null payee.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PnpClaimRequest {
    /**
     * The property name pnpMbClaims differs from its JSON key pnpPmbClaims. Only the key appears
     * in the output.
     */
    @Expose
    @SerializedName("pnpPmbClaims")
     private var pnpMbClaims = emptyList<PnpClaim2>()

    @Expose
    @SerializedName("pnpPmpClaims")
    private var pnpMpClaims = listOf<PnpClaim2>()

    @Expose
    @SerializedName("payee")
    private var payee: Payee? = null

    @Expose
    @SerializedName("totalAmountClaimed")
    private var totalAmountClaimed = 0.0

    @Expose
    @SerializedName("accountNumber")
    private var accountNumber = ""

    @Expose
    @SerializedName("invoiceNumber")
    private var invoiceNumber = ""

    /**
     * Leaves pnpMbClaims empty, so it is still serialized as [] alongside the filled pnpPmpClaims.
     */
    constructor(
        pnpPmpClaims: List<PnpClaim2>,
        pnpPayeeDTO: Payee?,
        totalAmountClaimed: Double,
        accountNumber: String,
        invoiceNumber: String
    ) {
        this.pnpMpClaims = pnpPmpClaims
        payee = pnpPayeeDTO
        this.totalAmountClaimed = totalAmountClaimed
        this.accountNumber = accountNumber
        this.invoiceNumber = invoiceNumber
    }

    /**
     * payee stays null and is left out under Gson's defaults. accountNumber and invoiceNumber are
     * sent as empty strings, and pnpPmpClaims as [].
     */
    constructor(pnpPmbClaims: List<PnpClaim2>, totalAmountClaimed: Double) {
        this.pnpMbClaims = pnpPmbClaims
        this.totalAmountClaimed = totalAmountClaimed
    }
}
