package storage

import com.elrifen.d_entity.bean.ClaimDetailEntity

/** Keeps in memory the pick-and-process claim being filled in (PnpPmbClaimStore). */
interface PickAndProcessSomeStorage {
    fun set(pnpPmbClaimsEntity: ClaimDetailEntity)

    fun get(): ClaimDetailEntity

    fun reset()
}
