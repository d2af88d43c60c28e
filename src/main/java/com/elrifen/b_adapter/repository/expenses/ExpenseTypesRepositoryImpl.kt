package com.elrifen.b_adapter.repository.expenses

import repository.ExpenseTypesRepository

import com.elrifen.d_entity.bean.ExpenseTypesEntity

import javax.inject.Inject

import expensetypesstorage.ExpenseTypesStorage
import expensetypesstorage.ExpenseTypesStorageProvider

import result.Result

import reactive.Response2

class ExpenseTypesRepositoryImpl : ExpenseTypesRepository {
    @Inject
    lateinit var expenseTypesRemoteStorage: ExpenseTypesStorage
    @Inject
    lateinit var expenseTypesRallaDex: ExpenseTypesStorageProvider

    override fun getExpenseTypes(benefitTypeId: Int, url: String): Response2<Result<ExpenseTypesEntity>> {
        // The cache is written only for successful results. Failed results pass through and leave
        // the cached types as they were.
        return expenseTypesRemoteStorage.fetchExpenseTypes(benefitTypeId, url).doOnSuccess { result ->
            if (result.isSuccess) {
                expenseTypesRallaDex.save(benefitTypeId, result.data)
            }
        }
    }

    override fun clearExpenseTypes() = expenseTypesRallaDex.clear()

    override fun getCachedExpenseTypes(benefitTypeId: Int): ExpenseTypesEntity {
        // benefit type 5 uses the most common expense types
        return if (benefitTypeId == 5) {
            // get() takes no benefit type id, so this returns whatever the last successful fetch
            // saved, whichever benefit type it was for.
            expenseTypesRallaDex.get().mostCommonExpenseTypes
        } else {
            expenseTypesRallaDex.get().allExpenseTypes
        }
    }
}
