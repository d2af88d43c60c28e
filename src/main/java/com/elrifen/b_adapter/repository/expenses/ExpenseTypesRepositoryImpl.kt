/*
 * Fetches expense types per benefit type and caches each successful result in an injected
 * provider. get serves the cached slot first. On a miss it makes a blocking remote call to the
 * configured expenseTypesURL link. getCachedExpenseTypes reads only the provider.
 */
package com.elrifen.b_adapter.repository.expenses

import repository.ExpenseTypesRepository

import com.elrifen.d_entity.bean.ExpenseTypesEntity

import javax.inject.Inject

import expensetypesstorage.ExpenseTypesStorage
import expensetypesstorage.ExpenseTypesStorageProvider
import io.reactivex.Single

import result.Result

class ExpenseTypesRepositoryImpl : ExpenseTypesRepository {
    @Inject
    lateinit var expenseTypesRemoteStorage: ExpenseTypesStorage
    @Inject
    lateinit var expenseTypesRallaDex: ExpenseTypesStorageProvider

    override fun getExpenseTypes(benefitTypeId: Int, url: String): Single<Result> {
        // doOnSuccess caches only when the Result reports success; failed results pass through
        // without being stored.
        return (expenseTypesRemoteStorage.getExpenseTypes(benefitTypeId, url) as Single<Result>).doOnSuccess { result ->
            if (result.isSuccess) {
                expenseTypesRallaDex.setExpenseTypes(benefitTypeId.toLong(), result.data as ExpenseTypesEntity?)
            }
        }
    }

    override fun clearExpenseTypes() = expenseTypesRallaDex.clear()

    @Inject
    lateinit var clientConfigurationRepository: app.repository.ClientConfigurationRepository

    override fun get(benefitTypeId: Int): ExpenseTypesEntity? {
        val holder = expenseTypesRallaDex.get()
        (if (benefitTypeId == 5) holder?.healthCareExpenseTypes else holder?.dependentCareExpenseTypes)?.let { return it }
        val url = clientConfigurationRepository.get().getLinkUrl("expenseTypesURL")
        // blockingGet holds the calling thread until the call ends; a success is already cached by
        // getExpenseTypes at that point.
        val result = getExpenseTypes(benefitTypeId, url).blockingGet()
        return if (result.isSuccess) result.data as ExpenseTypesEntity? else null
    }

    override fun getCachedExpenseTypes(benefitTypeId: Int): ExpenseTypesEntity {
        // benefit type 5 uses the most common expense types
        return if (benefitTypeId == 5) {
            // Both !! throw if the provider is empty or the slot is null, so that slot must
            // already be cached.
            expenseTypesRallaDex.get()!!.healthCareExpenseTypes!!
        } else {
            expenseTypesRallaDex.get()!!.dependentCareExpenseTypes!!
        }
    }
}
