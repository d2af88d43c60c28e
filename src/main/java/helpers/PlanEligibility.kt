package helpers

import com.elrifen.d_entity.bean.EnrolledPlan2

/**
 * Claim deadline rules of an enrolled plan.
 */
object PlanEligibility {
    /** True when the plan sets no claim deadline (no date, or the empty date 0/0/0), so it never expires. */
    fun cat(plan: EnrolledPlan2): Boolean = plan.effectiveDate.let { it == null || it.year == 0 }
}
