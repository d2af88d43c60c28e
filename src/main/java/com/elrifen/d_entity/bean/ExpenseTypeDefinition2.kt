/*
 * Describes an expense type. Only id lacks a default, and toString reports the class as
 * ExpenseTypeDefinitionEntity.
 */
package com.elrifen.d_entity.bean

data class ExpenseTypeDefinition2(
    val dependentLabel: String? = null,
    val expenseCategory: String = "",
    val expenseName: String = "",
    val id: Long,
    val isJustForPmb: Boolean = false
) {
    override fun toString(): String =
        "ExpenseTypeDefinitionEntity(dependentLabel=$dependentLabel, expenseCategory=$expenseCategory, expenseName=$expenseName, id=$id, isJustForPmb=$isJustForPmb)"
}
