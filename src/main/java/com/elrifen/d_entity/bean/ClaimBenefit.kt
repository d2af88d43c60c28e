package com.elrifen.d_entity.bean

/**
 * One line item (benefit) of a claim being built.
 */
class ClaimBenefit : Cloneable {
    public override fun clone(): ClaimBenefit = super.clone() as ClaimBenefit

    var amount: Double = 0.0
    var patient: String? = null
    var expenseType: ExpenseTypeDefinition2? = null
}
