/*
 * Passes the edited claim, which may be null, straight to the injected BeanHolder, and reads or
 * resets it there; the holder must be injected before any call.
 */
package com.elrifen.b_adapter.repository.claim_wizard

import app.beans.BeanHolder
import app.repository.CurrentClaimTempRepository
import com.elrifen.d_entity.bean.ClaimEntity
import javax.inject.Inject

class CurrentClaimTempRepositoryImpl : CurrentClaimTempRepository {
    /**
     * Every catch here names this nested type, so only it is caught; any other exception reaches
     * the caller.
     */
    class IOException: RuntimeException()
    @Inject
    lateinit var currentClaimTempRallaDex: BeanHolder
    override fun setClaim(claimTempEntity: ClaimEntity?) {
        try {
            currentClaimTempRallaDex.set(claimTempEntity)
        } catch (e: IOException) { }

    }

    override fun get(): ClaimEntity? {
        return try {
            currentClaimTempRallaDex.get()
        } catch (e: IOException) {
            null
        }
    }

    override fun reset() {
        try {
            currentClaimTempRallaDex.reset()
        } catch (e: IOException) { }
    }
}
