package repository

import com.elrifen.d_entity.bean.ExpenseTypesEntity
import io.reactivex.Single

/**
 * Expense types per benefit type, fetched and cached (ExpenseTypesRepositoryImpl).
 */
interface ExpenseTypesRepository {

    fun getExpenseTypes(benefitTypeId: Int, url: String): Single<*>

    fun clearExpenseTypes()

    fun getCachedExpenseTypes(benefitTypeId: Int): ExpenseTypesEntity

    /** The benefit type's expense types: the cached ones, else fetched and cached; null when the fetch fails. */
    fun get(benefitTypeId: Int): ExpenseTypesEntity?
}
