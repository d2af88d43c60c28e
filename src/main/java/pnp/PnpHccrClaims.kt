/*
 * Request body that pairs rollover headers and unverified card transaction ids with the total
 * amount to be verified, all serialized from constructor properties. equals and hashCode cover all
 * three fields. The lists compare through their own equals, which relies on RolloverHeader and
 * CardTransactionId equality.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elrifen.ezreceipts.a_framework.api.bean.pick_and_process.`PnpHCCRClaimsDTO$Exception` as Exception

class PnpHccrClaims
    (
    @field:Expose @field:SerializedName("rolloverHeaders") private val rolloverHeaders: List<RolloverHeader>? = null,
    @field:Expose @field:SerializedName("unverifiedCardTransactions") private val unverifiedCardTransactions: List<CardTransactionId>? = null,
    @field:Expose @field:SerializedName("totalAmountToBeVerified") private val totalAmountToBeVerified: Double
){

    override fun toString(): String {
        // The catch handles the imported type aliased as Exception, not kotlin.Exception, and
        // returns an empty string.
        return try {"PnpHCCRClaimsDTO(pnpRolloverHeaders=$rolloverHeaders, unverifiedCardTransactions=$unverifiedCardTransactions, totalAmountToBeVerified=$totalAmountToBeVerified)"}
        catch (e: Exception) {
            return ""
        }
    }

    override fun equals(other: Any?): Boolean {

        if (other === this) return true
        if (other !is PnpHccrClaims) return false
        // parseInt("0") is 0, so that is just other, and the !! below cannot fail after the
        // is-check.
        val that = (if (Integer.parseInt("0") != 0) null else other) as PnpHccrClaims?
        if ((if (Integer.parseInt("0") != 0) null else rolloverHeaders) != that!!.rolloverHeaders) return false

        if (unverifiedCardTransactions != that.unverifiedCardTransactions) return false

        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which keeps equals consistent with Double.hashCode.
        return if (java.lang.Double.compare(totalAmountToBeVerified, that.totalAmountToBeVerified) != 0) false else true

    }

    override fun hashCode(): Int {
        // Null lists hash as 0. Because the else branch always runs, lists A and B with total t
        // give 31*(31*hash(A)+hash(B)) + hash(t).
        var result = rolloverHeaders?.hashCode() ?: 0
        result = (31 * result + (unverifiedCardTransactions?.hashCode() ?: 0))

        if (Integer.parseInt("0") != 0) {
            result = 1
        } else {
            result *= 31
        }
        return result + java.lang.Double.hashCode(totalAmountToBeVerified)
    }
}
