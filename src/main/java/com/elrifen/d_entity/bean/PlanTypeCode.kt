package com.elrifen.d_entity.bean

/**
 * Plan type codes as the server sends them in a plan's type or description (EnrolledPlanView
 * compares the same texts: "HSA", "HRA", "GYM").
 */
enum class PlanTypeCode(val code: String) {
    HSA("HSA"),
    HRA("HRA"),
    GYM("GYM"),
    HCFSA("HCFSA"),
    DCFSA("DCFSA")
}
