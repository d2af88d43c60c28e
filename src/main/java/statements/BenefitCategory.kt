package statements

/** A row of the account statements list: a category header or a benefit. */
enum class BenefitCategory {
    BENEFIT_CATEGORY,
    BENEFIT
}
