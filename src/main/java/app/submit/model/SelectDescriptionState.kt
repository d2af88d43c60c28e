/*
 * Mutable state for entering a description, with an optional alert and picker selection.
 */
package app.submit.model

import app.claim.model.ExpenseReport
import app.claim.model.ExpenseType2
import mvp.base.BaseState

class SelectDescriptionState : BaseState() {

    var description: String = ""

    var alert: AlertContent? = null
    var picker: ExpenseType2? = null

    /**
     * Created once per state object, and the reference never changes.
     */
    val options: ExpenseReport = ExpenseReport()

}
