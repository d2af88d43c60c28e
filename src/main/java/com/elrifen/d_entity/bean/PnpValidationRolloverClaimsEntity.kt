/*
 * Mutable holder of a list of rollover claim count pairs plus an overall claim count.
 */
package com.elrifen.d_entity.bean

class PnpValidationRolloverClaimsEntity  {

    var pnpValidationRolloverClaimEntities: MutableList<PnpValidationRolloverClaimEntity> = ArrayList()
    var claimCount = 0

    constructor(pnpValidationRolloverClaimEntities: MutableList<PnpValidationRolloverClaimEntity>, claimCount: Int) {
        // Keeps the caller's list object itself, so later changes to it show here.
        this.pnpValidationRolloverClaimEntities = pnpValidationRolloverClaimEntities
        this.claimCount = claimCount
    }

    /**
     * Leaves the empty ArrayList and zero count from the property initializers.
     */
    constructor()
}
