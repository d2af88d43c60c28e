/*
 * Holds an ExpenseTypesHolder with two slots, health care and dependent care expense types, in the
 * inherited value. Both the constructor and clear install an empty holder, so get normally returns
 * a holder whose fields may be null. setExpenseTypes fills one slot per call.
 */
package app.ralladex

import com.elrifen.d_entity.bean.ExpenseTypesEntity
import com.elrifen.d_entity.bean.ExpenseTypesHolder
import expensetypesstorage.ExpenseTypesStorageProvider

class ExpenseTypesStorage : ValueHolder(), ExpenseTypesStorageProvider {
    init {
        value = ExpenseTypesHolder(null, null)
    }

    override fun get(): ExpenseTypesHolder? = try {
        value as ExpenseTypesHolder
    } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`ExpenseTypesRallaDexImplProvider$Failure`) {
        null
    }

    /**
     * Mutates the current holder in place rather than replacing it, so the other slot keeps its
     * value. A null entity empties the chosen slot.
     */
    override fun setExpenseTypes(benefitTypeId: Long, expenseTypesEntity: ExpenseTypesEntity?) {
        try {
            // benefit type 5 uses the health care expense types, every other one the dependent care ones
            if (benefitTypeId == 5L) {
                (value as ExpenseTypesHolder).healthCareExpenseTypes = expenseTypesEntity
            } else {
                (value as ExpenseTypesHolder).dependentCareExpenseTypes = expenseTypesEntity
            }
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`ExpenseTypesRallaDexImplProvider$Failure`) {
        }
    }

    override fun clear() {
        try {
            value = ExpenseTypesHolder(null, null)
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`ExpenseTypesRallaDexImplProvider$Failure`) {
        }
    }
}
