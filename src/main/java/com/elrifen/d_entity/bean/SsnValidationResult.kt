package com.elrifen.d_entity.bean

/** The outcome of checking a patient's SSN entry against its confirmation. */
enum class SsnValidationResult {
    SSN_VALID,
    SSN_INCORRECT_SIZE,
    SSN_INVALID,
    SSN_NOT_MATCHING
}
