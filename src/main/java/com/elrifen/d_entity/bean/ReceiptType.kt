package com.elrifen.d_entity.bean

/**
 * The kinds of pick-and-process claim: a health-care card receipt, pay my provider, or a health-care
 * claim (pay me back).
 */
enum class ReceiptType {
    HEALTH_CARE_CARD_RECEIPT,
    PMP,
    HEALTH_CARE_CLAIM
}
