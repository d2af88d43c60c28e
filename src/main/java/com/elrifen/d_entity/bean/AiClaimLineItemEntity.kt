/*
 * Holds one claim line item read back from an AI scan, with its amounts, chosen category and the
 * dependent it belongs to. Equality and hashing cover the twelve constructor fields but not
 * isTaxExcluded, so two items that differ only in that flag count as equal.
 */
package com.elrifen.d_entity.bean

data class AiClaimLineItemEntity(
    var benefitExpenseName: String?,
    var benefitExpenseType: Long?,
    var category: ClaimCategory,
    var categoryReason: String?,
    var dependentId: Long?,
    var discountAmount: Double,
    var lineItemId: Long,
    var lineItemName: String?,
    var scannedAmount: Double?,
    var taxAmount: Double,
    var totalAmount: Double?,
    var isMultipleTaxError: Boolean
) {
  /** The scanned total leaves the tax out (set where the AI answer says so). */
  var isTaxExcluded: Boolean = false

  /**
   * Non-null doubles are compared with compareTo, so 0.0 and -0.0 differ while NaN equals NaN; the
   * nullable amounts compare as boxed values, which behave the same way.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AiClaimLineItemEntity) return false
    // The condition is always false, so the item's own name is what gets compared.
    val benefitExpenseName1 = if (Integer.parseInt("0") != 0) null else benefitExpenseName
    return benefitExpenseName1 == other.benefitExpenseName &&
        other.benefitExpenseType == benefitExpenseType && other.category == category &&
        other.categoryReason == categoryReason && other.dependentId == dependentId &&
        other.discountAmount.compareTo(discountAmount) == 0 &&
        other.lineItemId == lineItemId && (other.lineItemName == lineItemName) &&
        other.scannedAmount == scannedAmount && other.taxAmount.compareTo(taxAmount) == 0 &&
        other.totalAmount == totalAmount && (
        other.isMultipleTaxError == isMultipleTaxError)
  }
  /**
   * Mixes the same twelve fields in the same order as equals, so equal items give equal hashes.
   */
  override fun hashCode(): Int {
    var `result` = benefitExpenseName?.hashCode() ?: 0
    `result` = 31 * `result` + (benefitExpenseType?.hashCode() ?: 0)
    `result` = 31 * `result` + category.hashCode()
    `result` = 31 * `result` + (categoryReason?.hashCode() ?: 0)
    `result` = 31 * `result` + (dependentId?.hashCode() ?: 0)
    `result` = 31 * `result` + discountAmount.hashCode()
    `result` = 31 * `result` + lineItemId.hashCode()
    `result` = 31 * `result` + (lineItemName?.hashCode() ?: 0)
    `result` = 31 * `result` + (scannedAmount?.hashCode() ?: 0)
    `result` = 31 * `result` + taxAmount.hashCode()
    `result` = 31 * `result` + (totalAmount?.hashCode() ?: 0)
    return 31 * `result` + isMultipleTaxError.hashCode()
  }
}
