package expensetypesstorage

import reactive.Response2

/**
 * Fetches a benefit type's expense types from the server (ExpenseTypesRemoteStorageImpl).
 */
interface ExpenseTypesStorage {

    fun getExpenseTypes(benefitTypeId: Int, url: String): Response2<*>
}
