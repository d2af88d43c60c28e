package claims

import com.elrifen.d_entity.bean.TransactionSortOptions

/** The pick-and-process claim list's sort and grouping, kept per user (ObtaRoClaimFiltersPersistentStorageImpl). */
interface PickAndProcessClaimFiltersStorage {
    fun loadClaimFilter(username: String): TransactionSortOptions

    fun saveClaimFilter(obtaRoClaimFilterEntity: TransactionSortOptions)
}
