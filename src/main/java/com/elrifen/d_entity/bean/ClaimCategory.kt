package com.elrifen.d_entity.bean

/**
 * How sure the Claims AI reading is that a receipt line is an eligible expense (the line's
 * "Category" text); a text that matches none is INELIGIBLE.
 */
enum class ClaimCategory(val value: String) {
    HIGH_CONFIDENCE("HIGH_CONFIDENCE"),
    MID_CONFIDENCE("MID_CONFIDENCE"),
    LOW_CONFIDENCE("LOW_CONFIDENCE"),
    INELIGIBLE("INELIGIBLE")
}
