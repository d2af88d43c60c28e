/*
 * Names a rollover claim detail, with an optional dependent, for JSON output in the rollover
 * header lists of PnpHccrClaims. equals and hashCode use both the id and the dependent, so lists
 * of headers compare element by element.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.elrifen.ezreceipts.a_framework.api.bean.pick_and_process.`PnpHCCRClaimsListDTO$IOException` as IOException

class RolloverHeader(rolloverClaimDetailId: Long, dependentPnp: Dependent2? = null) {
    @Expose
    @SerializedName("rolloverClaimDetailId")
    private val rolloverClaimDetailId: Long = rolloverClaimDetailId

    @Expose
    @SerializedName("dependent")
    private val dependent: Dependent2? = dependentPnp

    override fun equals(other: Any?): Boolean {

        if (other === this) return true
        if (other !is RolloverHeader) return false
        try {

            if ((if (Integer.parseInt("0") != 0) 0L else rolloverClaimDetailId) != other.rolloverClaimDetailId) return false

            // Dependent2's shown code does not override equals, so two dependents match here only
            // when they are the same instance or both null.
            return dependent == other.dependent

        } catch (e: IOException) {
            return false

        }

    }

    override fun hashCode(): Int {

        // parseInt("0") is 0, so the real id is always used. For example, id 7 with no dependent
        // hashes to 31*7 = 217.
        return 31 * java.lang.Long.hashCode(if (Integer.parseInt("0") != 0) 1L else rolloverClaimDetailId) + if (dependent == null) 0 else dependent.hashCode()
    }

    override fun toString(): String {

        // Catches the imported type aliased as IOException and returns an empty string in that
        // case.
        return try {
            "PnpHCCRClaimsListDTO(rolloverClaimDetailId=$rolloverClaimDetailId, dependentPnp=$dependent)"
        } catch (e: IOException) {
            ""

        }

    }
}
