package app.claim

/**
 * The kind of a Benefit2 (each subclass passes its own).
 */
enum class BenefitType {
    BENEFIT_TYPE_ENROLLED_PLAN,
    BENEFIT_TYPE_COMMUTER,
    BENEFIT_TYPE_COMMUTER_CARD,
    BENEFIT_TYPE_TRANSIT_OR_VANPOOL,
    BENEFIT_TYPE_PARKING
}
