/*
 * Keeps the claim being worked on in memory for BeanCache callers, while the Session holds its own
 * current-claim reference.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import app.beans.BeanCache
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.ezreceipts.comm.Session
import javax.inject.Inject
import locator.ServiceLocator
import app.ralladex.ValueHolder

class CurrentClaimRallaDexImpl @Inject constructor() : ValueHolder(), BeanCache {

    override fun set(claimEntity: ClaimEntity) {
        try {
            value = claimEntity
        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun get(): ClaimEntity? {
        return try {
            value as ClaimEntity?
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Clears both this holder and the Session's current claim. set updates only this holder, so
     * reset is the one place where the two are changed together.
     */
    override fun reset() {
        value = null
        ServiceLocator.get(Session::class.java).setCurrentClaim(null)
    }

    class Exception : RuntimeException()
}
