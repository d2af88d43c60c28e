package storage

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity

/** Keeps in memory the rollover claim pages loaded so far (ObtaRoRolloverPlanClaimsStore). */
interface PickAndProcessRolloverClaimsVolatileStorage {
    fun get(): RolloverClaimHeaderEntity

    fun set(rolloverClaims: RolloverClaimHeaderEntity?)
}
