/*
 * Holds rollover plan claims for the volatile storage interface. Passing null to set clears them.
 */
package app.ralladex

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import storage.PickAndProcessRolloverClaimsVolatileStorage

class ObtaRoRolloverPlanClaimsStore : ValueHolder(),
    PickAndProcessRolloverClaimsVolatileStorage {

    /**
     * While value is empty, each call builds a fresh header without keeping it, so two calls
     * return different objects.
     */
    override fun get() =
        if (value != null) value as RolloverClaimHeaderEntity
        else RolloverClaimHeaderEntity()

    override fun set(rolloverClaims: RolloverClaimHeaderEntity?) {
        value = rolloverClaims
    }
}
