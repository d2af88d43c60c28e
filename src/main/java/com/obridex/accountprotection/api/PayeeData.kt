/*
 * Holds a payee's nullable name, bank, branch and account number as a kept data class.
 */
package com.obridex.accountprotection.api

import androidx.annotation.Keep

@Keep
data class PayeeData(
    val name: String?,
    val bankIdentifier: String?,
    val branchIdentifier: String?,
    val accountNumber: String?
) {
    class Exception : RuntimeException()
}
