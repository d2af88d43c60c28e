package app.submit.model

/**
 * The kind of claim as the submit screens tell them apart (ClaimTypeMapper maps the entity's
 * ClaimType2 onto it).
 */
enum class ClaimCategory {
    HC_PMB, HCCR, HC_PMP, DC_PMB, DC_PMP, COMMUTER, WELLNESS, HMR, PAY_ME, UNVERIFIED_TRANSACTION, DENIED_TRANSACTION
}
