/*
 * Mutable plan-enrollment record built on BenefitEntityBase. Every field has a default, so callers
 * fill it in after the no-argument constructor.
 */
package com.elrifen.d_entity.bean

class EnrolledPlan2 : BenefitEntityBase() {

    var planId: Long = 0L
    var planName: String = ""
    var startDate: WWDate? = null
    var endDate: WWDate? = null
    /**
     * effectiveDate starts as WWDate(0, 0, 0), not null like startDate and endDate.
     */
    var effectiveDate: WWDate? = WWDate(0, 0, 0)
    var active: Boolean = false
    var description: String = ""
    var reimbursable: Boolean = false
    var balance: Long = 0L
    var memo: String = ""
    var locked: Boolean = false
    var priority: Int = -1
    var unsubscribed: Boolean = false
    var status: PlanStatus = PlanStatus.NONE
    var id: Long = 0L
    var availableBalance: Double = 0.0
    var archived: Boolean = false

}
