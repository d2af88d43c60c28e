package com.elrifen.d_entity.bean

class TransactionsEntity @JvmOverloads constructor(
        var transactions: List<Transaction2>,
        val pending: Boolean,
        val totalAmount: Long,
        val archived: Boolean = false
)
