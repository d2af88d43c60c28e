package com.obridex.accountprotection.api

import androidx.annotation.Keep

@Keep
data class TransactionData(
    val transactionId: String?,
    val transactionDate: Double,
    val transactionName: String?,
    val transactionType: String?,
    val transactionCategory: String?,
    val transactionCurrencyCode: String?,
    val transactionAmount: Double,
    val freeText: String?
) {
    /**
     * Inside TransactionData, NullPointerException means this nested type, not the standard one.
     */
    class NullPointerException : RuntimeException()
}
