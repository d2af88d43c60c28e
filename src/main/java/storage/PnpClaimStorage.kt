package storage

import com.elrifen.d_entity.bean.ClaimDetailEntity
import io.reactivex.Single
import result.Result

/** Sends a pick-and-process claim to the backend (PnpClaimRemoteStorageImpl). */
interface PnpClaimStorage {
    fun submit(pnpClaimsEntity: ClaimDetailEntity, url: String): Single<Result>
}
