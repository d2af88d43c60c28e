package com.elrifen.d_entity.bean

/**
 * Tax problems a Claims AI reading reports through its processing error code.
 */
enum class TaxRateType(val code: String) {
    MULTIPLE_TAX_RATES("MULTIPLE_TAX_RATES")
}
