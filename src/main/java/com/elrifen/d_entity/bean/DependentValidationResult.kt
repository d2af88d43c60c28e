package com.elrifen.d_entity.bean

/** The outcome of checking a patient or dependent entered on the add-patient form. */
enum class DependentValidationResult {
    DEPENDENT_VALID,
    DUPLICATE_DEPENDENT,
    INVALID_INFORMATION,
    DEPENDENT_NOT_VALID
}
