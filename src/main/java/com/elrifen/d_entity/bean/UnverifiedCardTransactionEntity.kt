/*
 * Holds one card transaction awaiting verification, with its BigDecimal amounts, dates, merchant
 * and card. equals covers every constructor field except isSelected, and neither equals nor
 * hashCode uses adjustedAmount.
 */
package com.elrifen.d_entity.bean

import java.math.BigDecimal

data class UnverifiedCardTransactionEntity(
    val id: Long,
    val memberAccountId: Long,
    val transactionAmount: BigDecimal,
    val transactionDate: String,
    val cardholderName: String?,
    val amountRecovered: BigDecimal,
    val amountAdjudicated: BigDecimal,
    val amountDue: BigDecimal,
    val receiptAmountOrRepaymentNeeded: BigDecimal,
    val merchantName: String,
    val cardID: Long, val accountType: String?,
    val postDate: String, var isSelected: Boolean
) {
  var adjustedAmount: BigDecimal = BigDecimal.ZERO

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact class; a null other has a null javaClass, so it returns false here.
    if (other?.javaClass != UnverifiedCardTransactionEntity::class.java) {
      return false
    }
    other as UnverifiedCardTransactionEntity
    // BigDecimal == calls equals, which counts scale, so amounts of 1.0 and 1.00 make two
    // transactions unequal.
    return if (id != other.id) false
    else memberAccountId == other.memberAccountId &&
        transactionAmount == other.transactionAmount &&
        transactionDate == other.transactionDate &&
        cardholderName == other.cardholderName &&
        amountRecovered == other.amountRecovered &&
        amountAdjudicated == other.amountAdjudicated &&
        amountDue == other.amountDue && (
        receiptAmountOrRepaymentNeeded == other.receiptAmountOrRepaymentNeeded) &&
        merchantName == other.merchantName && cardID == other.cardID &&
        accountType == other.accountType && postDate == other.postDate
  }
  override fun hashCode(): Int {
    return try {
      // Every instance returns the class object's hash, so hashes match whenever equals does, but
      // all transactions collide in hash-based collections.
      UnverifiedCardTransactionEntity::class.java.hashCode()
    } catch (e: Exception) {
      0
    }
  }
}
