package com.elrifen.d_entity.bean

/** Outcome of checking an entered quick-login PIN against the stored one. */
enum class PinValidationResult {
    PIN_VALID,
    PIN_NOT_MATCHING,
    PIN_TOO_MANY_ATTEMPTS
}
