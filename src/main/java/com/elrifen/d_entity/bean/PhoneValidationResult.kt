package com.elrifen.d_entity.bean

/** The outcome of checking a text-message phone number before it is added. */
enum class PhoneValidationResult {
    VALID, INVALID, DUPLICATE
}
