package storage

import com.elrifen.d_entity.bean.ClaimDetailEntity
import reactive.Response2
import result.Result

/** Sends a pick-and-process claim to the backend (PnpClaimRemoteStorageImpl). */
interface PnpClaimStorage {
    fun submit(pnpClaimsEntity: ClaimDetailEntity, url: String): Response2<Result>
}
