/*
 * Groups expense type definitions with a display text for the list.
 */
package com.elrifen.d_entity.bean

data class ExpenseTypeEntity(
    val expenseTypes: List<ExpenseTypeDefinition2>,
    val listTypeDisplayText: String
)
