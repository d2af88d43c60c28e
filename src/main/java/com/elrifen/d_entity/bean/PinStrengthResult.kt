package com.elrifen.d_entity.bean

/** Outcome of the PIN rules of LoginUseCaseImpl.validatePinStrength. */
enum class PinStrengthResult {
    VALID_PIN,
    INVALID_NUMBER_OF_DIGITS,
    INVALID_NUMBER_OF_DISTINCT_NUMBERS,
    TOO_MANY_SEQUENTIAL_NUMBERS
}
