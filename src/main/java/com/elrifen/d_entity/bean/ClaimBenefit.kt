package com.elrifen.d_entity.bean

/**
 * One line item (benefit) of a claim being built.
 */
class ClaimBenefit : Cloneable {
    public override fun clone(): ClaimBenefit = super.clone() as ClaimBenefit

    var amount: Double = 0.0
    var patient: String? = null
    var expenseType: ExpenseTypeDefinition2? = null
    var dependent: Dependent2? = null
    var iHraCertifiedClaim: Boolean? = null
    var pfaId: Long = -1L
    var pfaSetting: String? = null
    var pfaMessage: String? = null
    var lineItemId: Long = -1L
    var lineItemName: String? = null
    var attestationSettingId: Long = -1L

    /** -1 marks an item that the summary checks for missing data skip. */
    var id: Long = 0L
    var providerName: String? = null
    var serviceDate: String? = null
    var patientName: String? = null
    var includeTaxOption: TaxOption? = null
    var ihraCertificationMissing: Boolean = false

    /** Entry state of the line: not yet entered, being edited again, entered but not finished, flagged for review. */
    var isNewItem: Boolean = true
    var isSubmitted: Boolean = false
    var isDraft: Boolean = false
    var isFlagged: Boolean = false
    /** Wellness activity of the line; -1 = none chosen. */
    var activityId: Long = -1L
    /** Claims AI reading of the line. */
    var category: ClaimCategory? = null
    var categoryReason: String? = null

    /** What the entered amount includes (tax, discounts). */
    enum class TaxOption {
        NO_TAX_OR_DISCOUNTS, INCLUDES_TAX, INCLUDE_DISCOUNTS, INCLUDE_TAX_AND_DISCOUNTS, NOT_INCLUDING_TAX,
        NOT_INCLUDED_TAX_AND_DISCOUNTS
    }
}
