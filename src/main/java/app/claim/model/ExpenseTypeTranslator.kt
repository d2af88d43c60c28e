/*
 * Converts expense definitions and eligible-expense beans into ExpenseType2 values that carry only
 * an id and a name.
 */
package app.claim.model

import com.elrifen.d_entity.bean.EligibleExpense
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2

class ExpenseTypeTranslator {
    companion object {
        fun toExpenseType(definition: ExpenseTypeDefinition2?): ExpenseType2? {
            if (definition == null) {
                return null
            }
            return ExpenseType2(definition.id, definition.expenseName)
        }

        fun toExpenseTypeFromBean(expenseType:EligibleExpense): ExpenseType2 {
            // Throws NullPointerException when the bean's name is null, so a single unnamed entry
            // fails the whole toExpenseTypes call.
            return ExpenseType2(expenseType.expenseId, expenseType.name!!)
        }

        fun toExpenseTypes(expenseTypes: List<EligibleExpense>): List<ExpenseType2> {
           return expenseTypes.map { toExpenseTypeFromBean(it)}
        }
    }
}
