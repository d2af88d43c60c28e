/*
 * Reads and saves claim filter settings through injected persistent storage. A nested
 * ParseException is turned into a null read or an ignored write, and any other exception
 * propagates to the caller.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import app.repository.ObtaRoClaimClaimFiltersRepository
import com.elrifen.d_entity.bean.TransactionSortOptions
import javax.inject.Inject
import claims.PickAndProcessClaimFiltersStorage

class ObtaRoClaimClaimFiltersRepositoryImpl : ObtaRoClaimClaimFiltersRepository {
    @Inject
    lateinit var obtaRoClaimFiltersPersistentStorage: PickAndProcessClaimFiltersStorage

    class ParseException : RuntimeException()

    /**
     * Returns whatever loadClaimFilter gives for the username, or null when the nested
     * ParseException is thrown.
     */
    override fun getFilters(username: String): TransactionSortOptions? {
        try {
            return obtaRoClaimFiltersPersistentStorage.loadClaimFilter(username)
        } catch (e: ParseException) {
            return null
        }

    }

    /**
     * Only the entity is passed to storage, with no username.
     */
    override fun setFilters(obtaRoClaimFilterEntity: TransactionSortOptions) {
        try {
            obtaRoClaimFiltersPersistentStorage.saveClaimFilter(obtaRoClaimFilterEntity)
        } catch (e: ParseException) {
            // do nothing
        }

    }
}
