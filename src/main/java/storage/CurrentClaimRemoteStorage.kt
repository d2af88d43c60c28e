package storage

import com.elrifen.d_entity.bean.ClaimEntity
import io.reactivex.Observable

/**
 * Sends the current claim; the stream answers with the submission's result
 * (CurrentClaimRemoteStorageImpl).
 */
interface CurrentClaimRemoteStorage {

    fun submit(claimEntity: ClaimEntity): Observable<*>
}
