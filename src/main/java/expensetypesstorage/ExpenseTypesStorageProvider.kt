package expensetypesstorage

import com.elrifen.d_entity.bean.ExpenseTypesEntity
import com.elrifen.d_entity.bean.ExpenseTypesHolder

/**
 * The in-memory expense types, one slot per benefit type (app.ralladex.ExpenseTypesStorage).
 */
interface ExpenseTypesStorageProvider {

    fun get(): ExpenseTypesHolder?

    fun setExpenseTypes(benefitTypeId: Long, expenseTypesEntity: ExpenseTypesEntity?)

    fun clear()
}
