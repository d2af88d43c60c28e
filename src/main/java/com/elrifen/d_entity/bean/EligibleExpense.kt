/*
 * Holds an expense type's eligibility flags, category, limit and code. Both secondary constructors
 * set every flag false, category null, limit 0 and code empty, and differ only in whether
 * description is filled.
 */
package com.elrifen.d_entity.bean

class EligibleExpense(
    val expenseId: Long,
    val name: String?,
    val dependentAllowed: Boolean,
    val receiptRequired: Boolean,
    val approvalRequired: Boolean,
    val reimbursable: Boolean,
    val limited: Boolean,
    val category: String?,
    val limit: Long,
    val eligibleExpenseCode: String
) {
    // Only set by the (expenseId, name, description) constructor.
    var description: String? = null
        /**
         * Outside code can read description but never assign it.
         */
        private set

    constructor(expenseId: Long, expenseName: String): this(expenseId, expenseName, false, false, false, false, false, null, 0L, "")

    constructor(expenseId: Long, name: String, description: String?): this(expenseId, name, false, false, false, false, false, null, 0L, "") {
        this.description = description
    }
}
