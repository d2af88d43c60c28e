package com.elrifen.d_entity.bean

/**
 * The kinds of claim that the submit flow builds.
 */
enum class ClaimType2 {
    HCCR, HC_PMB, HC_PMP, DC_PMB, DC_PMP, COMMUTER, WELLNESS, HMR, PAY_ME, DENIED_TRANSACTION, UNVERIFIED_TRANSACTION
}
