/*
 * Groups transactions with a pending flag, a total and an archived flag.
 */
package com.elrifen.d_entity.bean

class TransactionsEntity @JvmOverloads constructor(
        var transactions: List<TransactionEntity>,
        val pending: Boolean,
        val totalAmount: Long,
        val archived: Boolean = false
)
