package app.claim.model

/**
 * The data a claim line lacks (ClaimItemTranslator); MULTIPLE_DATA_MISSING when more than one.
 */
enum class ClaimError {
    PROVIDER_NAME_MISSING, SERVICE_DATE_MISSING, SERVICE_DESCRIPTION_MISSING, AMOUNT_MISSING,
    PATIENT_NAME_MISSING, IHRA_MISSING_CERTIFICATION, MULTIPLE_DATA_MISSING
}
