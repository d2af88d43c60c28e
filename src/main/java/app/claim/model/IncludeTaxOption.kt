package app.claim.model

/**
 * What a claim line's amount includes: tax, discounts, both or neither.
 */
enum class IncludeTaxOption {
    INCLUDES_TAX, INCLUDE_DISCOUNTS, INCLUDE_TAX_AND_DISCOUNTS, NOT_INCLUDING_TAX, NOT_INCLUDED_TAX_AND_DISCOUNTS
}
