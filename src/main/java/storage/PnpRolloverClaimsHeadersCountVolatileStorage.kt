package storage

import com.elrifen.d_entity.bean.PnpRolloverClaimsHeaderCounts

/** Keeps in memory the server's counts of the user's rollover claims (PnpRolloverClaimsHeadersCountStore). */
interface PnpRolloverClaimsHeadersCountVolatileStorage {
    fun get(): PnpRolloverClaimsHeaderCounts?

    fun set(planNameClaimsCounts: PnpRolloverClaimsHeaderCounts?)
}
