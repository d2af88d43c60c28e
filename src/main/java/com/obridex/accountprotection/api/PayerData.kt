package com.obridex.accountprotection.api

import androidx.annotation.Keep

/**
 * Represents the payer data input
 *
 * @property name Payer's name
 * @property branchIdentifier Branch identifier
 * @property accountNumber Payer's account number
 */
@Keep
data class PayerData(
    val name: String?,
    val branchIdentifier: String?,
    val accountNumber: String?
) {
    /**
     * All three properties accept null, and data-class equality compares all of them.
     */
    class Exception : RuntimeException()
}
