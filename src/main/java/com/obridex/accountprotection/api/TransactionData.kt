/*
 * Carries one transaction's id, date as a Long, name, type, category, currency code, non-null
 * amount and free text as a kept data class. The trailing amount, currency, reason, payee and
 * payer fields default to null, so callers may omit them.
 */
package com.obridex.accountprotection.api

import androidx.annotation.Keep

@Keep
data class TransactionData(
    val transactionId: String?,
    val transactionDate: Long,
    val transactionName: String?,
    val transactionType: String?,
    val transactionCategory: String?,
    val transactionCurrencyCode: String?,
    val transactionAmount: Double,
    val freeText: String?,
    val amount: Double? = null,
    val currency: String? = null,
    val reason: String? = null,
    val payee: PayeeData? = null,
    val payer: PayerData? = null,
) {
    class NullPointerException : RuntimeException()
}
