package com.elrifen.d_entity.bean

/**
 * The kinds of claim the claim wizard chooser offers (SortedClaimSubTypesEntity lists the allowed ones
 * in their order).
 */
enum class ClaimSubType2 {
    HEALTH_CARE_CLAIM,
    PAY_ME,
    HC_PMP,
    DC_PMP,
    DEPENDENT_CARE_CLAIM,
    HEALTH_CARE_CARD_RECEIPT,
    COMMUTER_CLAIM,
    WELLNESS_CLAIM,
    HOLD_MY_RECEIPTS,
    COMMUTER_CARD_REIMBURSE_ME,
    TRANSIT_PASS_REIMBURSE_ME
}
