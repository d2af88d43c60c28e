/*
 * One claimed amount against a rollover claim detail id, serialized to JSON with an optional
 * dependent.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PnpClaim2(
    rolloverClaimDetailId: Long,
    amountClaimed: Double,
    dependentPnp: Dependent2?
) {
    @Expose
    @SerializedName("rolloverClaimDetailId")
    private val rolloverClaimDetailId: Long = rolloverClaimDetailId

    @Expose
    @SerializedName("amountClaimed")
    private val amountClaimed: Double = amountClaimed

    /**
     * May be null. Gson's default settings leave null fields out, so the dependent key is then
     * absent.
     */
    @Expose
    @SerializedName("dependent")
    private val dependent: Dependent2? = dependentPnp

}
