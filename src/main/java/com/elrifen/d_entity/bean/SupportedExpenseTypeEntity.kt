/*
 * Immutable pairing of an expense type id with its display name.
 */
package com.elrifen.d_entity.bean

data class SupportedExpenseTypeEntity(
        val expenseTypeId: Long,
        val expenseName:String
)
