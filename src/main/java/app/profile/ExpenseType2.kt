package app.profile

/**
 * One expenseType element of a plan.
 */
class ExpenseType2 {
    var id: Long = 0
    var benefitExpenseTypeId: Long = 0
    var expenseCategory: String? = null
    var eligibleExpenseCode: String = ""
    /** The expense name (not in the login XML). */
    var name: String? = null
}
