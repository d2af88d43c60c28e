package com.elrifen.d_entity.bean

/**
 * How the user is reimbursed, with the code the server uses for it (the profile's
 * reimbursementMethod, ReimbursementEntity.methodCode).
 */
enum class PaymentType(val code: String) {
    CHECK("CHECK"),
    DIRECT_DEPOSIT("DIRECT_DEPOSIT")
}
