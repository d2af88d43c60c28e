package com.elrifen.d_entity.bean

/**
 * The signed-in user's spending account, part of UserProfileEntity: which claim kinds it allows,
 * its health-care and dependent-care enrollments, and its dependents.
 */
class ClaimDetails2(
    val ohcPmbAllowed: Boolean,
    val odcPmbAllowed: Boolean,
    val ohcPmpAllowed: Boolean,
    val odcPmpAllowed: Boolean,
    val ezrAllowed: Boolean,
    val dcPFAAllowed: Boolean,
    val hcPFAAllowed: Boolean,
    val hmrAllowed: Boolean,
    val comPmbAllowed: Boolean,
    val wellPmbAllowed: Boolean,
    val payMeAllowed: Boolean,
    val shfCardAllowed: Boolean,
    val shfPassAllowed: Boolean,
    val obtaRoAllowed: Boolean,
    val healthCare: EnrollmentsEntity?,
    val dependentCare: EnrollmentsWithFlagEntity?,
    var dependents: MutableList<Dependent2>
)
