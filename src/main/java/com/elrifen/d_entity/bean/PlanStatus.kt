package com.elrifen.d_entity.bean

/**
 * The state of an enrolled plan (EnrolledPlan2.status); a plan starts with none.
 */
enum class PlanStatus {
    NONE,
    DIRECT_PAY,
    AFFILIATE_LINK
}
