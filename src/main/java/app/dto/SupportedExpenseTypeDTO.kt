/*
 * Pairs an expense name with its numeric type ID, both read from capitalized JSON keys.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class SupportedExpenseTypeDTO(
        @SerializedName("ExpenseName")
        val expenseName: String,
        @SerializedName("ExpenseTypeId")
        val expenseTypeId: Long)
