/*
 * Immutable record linking a transaction, its sub-type and its parent transaction to a benefit
 * type.
 */
package com.elrifen.d_entity.bean

data class HealthCareCardReceiptEntity(
        val benefitTypeId: Long,
        val transactionType: String,
        val transactionId: Long,
        val subTransactionType: String,
        val parentTransactionId: Long)
