/*
 * Routes current-claim reads, writes and resets to the injected currentClaimRallaDex, and
 * submission to currentClaimRemoteStorage, whose Observable is returned as is. Both lateinit
 * fields must be injected before any call, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.elrifen.b_adapter.repository.claim_wizard

import app.beans.BeanCache
import storage.CurrentClaimRemoteStorage
import app.repository.CurrentClaimRepository
import com.elrifen.d_entity.bean.ClaimEntity
import javax.inject.Inject
import io.reactivex.Observable

class CurrentClaimRepositoryImpl : CurrentClaimRepository {
    /**
     * Shadows kotlin.Exception inside this class, so each catch below matches only this nested
     * type and other exceptions reach the caller.
     */
    class Exception: RuntimeException()
    @Inject
    lateinit var currentClaimRemoteStorage: CurrentClaimRemoteStorage

    @Inject
    lateinit var currentClaimRallaDex: BeanCache

    override fun setClaim(claimEntity: ClaimEntity) {
        try {
            currentClaimRallaDex.set(claimEntity)
        } catch (e: Exception) { }
    }

    override fun submit(claimEntity: ClaimEntity): Observable<*>? {
        return try {
            currentClaimRemoteStorage.submit(claimEntity)
        } catch (e: Exception) {
            null
        }
    }

    override fun get(): ClaimEntity? {
        return try {
            currentClaimRallaDex.get()
        } catch (e: Exception) {
            null
        }
    }

    override fun reset() {
        try {
            currentClaimRallaDex.reset()
        } catch (e: Exception) { }
    }
}
