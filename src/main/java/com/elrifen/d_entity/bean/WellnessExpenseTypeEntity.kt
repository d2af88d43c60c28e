/*
 * Value type for an expense name, id and eligible expense code, with a toString override.
 */
package com.elrifen.d_entity.bean

data class WellnessExpenseTypeEntity(val expenseName: String, val id: Long, val eligibleExpenseCode: String) {

    /**
     * Prints each of the three fields as name=value inside WellnessExpenseTypeEntity(...).
     */
    override fun toString(): String {
        return "WellnessExpenseTypeEntity(expenseName=$expenseName, id=$id, eligibleExpenseCode=$eligibleExpenseCode)"
    }
}
