package com.elrifen.d_entity.bean

/**
 * One line item (benefit) of a claim being built.
 */
class ClaimBenefit : Cloneable {
    public override fun clone(): ClaimBenefit = super.clone() as ClaimBenefit
}
