package expensetypesstorage

import io.reactivex.Single

/**
 * Fetches a benefit type's expense types from the server (ExpenseTypesRemoteStorageImpl).
 */
interface ExpenseTypesStorage {

    fun getExpenseTypes(benefitTypeId: Int, url: String): Single<*>
}
