/*
 * Looks up claims for a user name through the injected LookupService and returns its list, or null
 * when the nested ArrayOutOfBoundsException is thrown; any other exception propagates.
 */
package com.elrifen.b_adapter.repository.claim_wizard

import app.beans.LookupService
import repository.HmrTorsaBexRepository
import javax.inject.Inject

class HmrTorsaBexRepositoryImpl : HmrTorsaBexRepository {
    class ArrayOutOfBoundsException: RuntimeException()
    @Inject
    lateinit var hmrClaimPersistentStorage: LookupService
    override fun findClaims(userName: String): List<*>? {
        return try {
            hmrClaimPersistentStorage.lookup(userName)
        } catch (e: ArrayOutOfBoundsException) {
            null
        }
    }
}
