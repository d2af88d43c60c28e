/*
 * Immutable, serializable record of one transaction: every field is a read-only constructor value,
 * with ids and time as Long, amount as Double and the dates as text.
 */
package app.claim

import java.io.Serializable

class Transaction2(

    val transactionId: Long,
    val accountId: Long,
    val detailTransactionType: String,
    val reversed: Boolean,
    val transactionTime: Long,
    val amount: Double,
    val transactionDescription: String,
    val sequenceNumber: Long,
    val transactionPaymentStatus: String,
    val transactionProcessedDate: String,
    val transactionServiceDate: String,
    val transactionServiceDescription: String,
    val transactionStatus: String,
    val transactionType: String,

): Serializable
