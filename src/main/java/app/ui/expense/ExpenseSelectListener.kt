package app.ui.expense

import app.claim.model.ExpenseType2

/**
 * Told by the expense type list (ExpenseTypeAdapter's rows) when the user picks an expense type or
 * types a description (SelectDescriptionDialogFragment listens).
 */
interface ExpenseSelectListener {
    fun onExpenseSelected(expenseInfo: ExpenseType2)

    fun onDescriptionChanged(text: String)
}
