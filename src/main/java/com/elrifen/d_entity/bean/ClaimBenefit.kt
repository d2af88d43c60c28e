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
}
