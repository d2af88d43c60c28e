package app.dto

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON keys are capitalised; expenseTypeId is a Long, unlike the string fields.
 */
data class SupportedExpenseTypeDTO(
        @JsonName("ExpenseName")
        val expenseName: String,
        @JsonName("ExpenseTypeId")
        val expenseTypeId: Long)
