/*
 * A data class, so equality, hashCode and copy use all seven fields, including isSelected. id is
 * the only immutable field, and the amounts default to null.
 */
package app.obtaro

import java.io.Serializable

data class UnverifiedCardTransactionInfo(
    val id: Long,
    var provider: String? = null,
    var transactionDate: String,
    var paymentAmount: Double? = null,
    var claimAmount: Double? = null,
    var unverifiedAmount: Double? = null,
    var isSelected: Boolean = false
) : Serializable
