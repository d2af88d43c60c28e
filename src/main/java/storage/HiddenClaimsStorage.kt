package storage

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity

/** Keeps in memory the hidden rollover claim pages loaded so far (ObtaRoHiddenClaimsStore). */
interface HiddenClaimsStorage {
    fun get(): RolloverClaimHeaderEntity

    fun set(hiddenClaims: RolloverClaimHeaderEntity?)
}
