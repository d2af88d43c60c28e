/*
 * Mutable serializable holder for a report id and two ExpenseType2 lists.
 */
package app.claim.model

import java.io.Serializable

class ExpenseReport : Serializable {
    var expenseTypes : List<ExpenseType2> = ArrayList()
    var reportId : String? = null
    var items : List<ExpenseType2> = ArrayList()
}
