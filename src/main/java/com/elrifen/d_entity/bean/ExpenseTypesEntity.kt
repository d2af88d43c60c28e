/*
 * Holds two expense type lists: all types and the most common.
 */
package com.elrifen.d_entity.bean

data class ExpenseTypesEntity(
    val allExpenseTypes: ExpenseTypeEntity,
    val mostCommonExpenseTypes: ExpenseTypeEntity
)
