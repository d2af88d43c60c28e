/*
 * Converts an ExpenseTypeSummary into an ExpenseTypesEntity that holds two groups: all expense
 * types and the most common ones. Each source item is copied into a new ExpenseTypeDefinition2
 * using the same five fields, and each group keeps its display text.
 */
package app.mapper

import app.dto.ExpenseTypeSummary
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2
import com.elrifen.d_entity.bean.ExpenseTypeEntity
import com.elrifen.d_entity.bean.ExpenseTypesEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.ExpenseTypesResultToEntityResultMapper

class ExpenseTypesMapper : ResultMapper() {

    override fun map(o:Any?):Any? =
        try { toExpenseTypes(o as ExpenseTypeSummary) }
        catch (e: ExpenseTypesResultToEntityResultMapper.ArrayOutOfBoundsException) { null }

    protected fun toExpenseTypes(inData: ExpenseTypeSummary) : ExpenseTypesEntity {
        val allExpenseTypes : MutableList<ExpenseTypeDefinition2> = ArrayList()
        val mostCommonExpenseTypes : MutableList<ExpenseTypeDefinition2> = ArrayList()

        val _allExpenseTypes = inData.allExpenseTypes
        val _mostCommonExpenseTypes = inData.mostCommonExpenseTypes

        // Both loops pass the fields by position, so their order must match the
        // ExpenseTypeDefinition2 constructor; items keep their source order.
        for (_allExpenseType in _allExpenseTypes.expenseTypes) {
            val allExpenseType = ExpenseTypeDefinition2(
                _allExpenseType.dependentLabel,
                _allExpenseType.expenseCategory,
                _allExpenseType.expenseName,
                _allExpenseType.id,
                _allExpenseType.isJustForPmb
            )
            allExpenseTypes.add(allExpenseType)
        }

        for (_mostCommonExpenseType in _mostCommonExpenseTypes.expenseTypes) {
            val mostCommonExpenseType = ExpenseTypeDefinition2(
                _mostCommonExpenseType.dependentLabel,
                _mostCommonExpenseType.expenseCategory,
                _mostCommonExpenseType.expenseName,
                _mostCommonExpenseType.id,
                _mostCommonExpenseType.isJustForPmb
            )
            mostCommonExpenseTypes.add(mostCommonExpenseType)
        }

        // The group of all types goes first and the most-common group second, and a null
        // listTypeDisplayText becomes an empty string. For example, five types in the full list
        // and two common ones give groups of sizes five and two.
        return ExpenseTypesEntity(
            ExpenseTypeEntity(allExpenseTypes, _allExpenseTypes.listTypeDisplayText ?: ""),
            ExpenseTypeEntity(mostCommonExpenseTypes, _mostCommonExpenseTypes.listTypeDisplayText ?: "")
        )
    }
}
