package com.elrifen.b_adapter.repository.pick_and_process

import app.repository.ObtaRoClaimClaimFiltersRepository
import com.elrifen.d_entity.bean.TransactionSortOptions
import javax.inject.Inject
import storage.PickAndProcessClaimFiltersStorage

class ObtaRoClaimClaimFiltersRepositoryImpl : ObtaRoClaimClaimFiltersRepository {
    @Inject
    lateinit var obtaRoClaimFiltersPersistentStorage: PickAndProcessClaimFiltersStorage

    class ParseException : RuntimeException()

    /**
     * Filters are kept per username; a ParseException while reading yields null.
     */
    override fun getClaimFilters(username: String): TransactionSortOptions? {
        try {
            return obtaRoClaimFiltersPersistentStorage.get(username)
        } catch (e: ParseException) {
            return null
        }

    }

    /**
     * A ParseException while saving is swallowed, so callers are not told the filter went
     * unstored.
     */
    override fun saveClaimFilter(obtaRoClaimFilterEntity: TransactionSortOptions) {
        try {
            obtaRoClaimFiltersPersistentStorage.save(obtaRoClaimFilterEntity)
        } catch (e: ParseException) {
            // do nothing
        }

    }
}
