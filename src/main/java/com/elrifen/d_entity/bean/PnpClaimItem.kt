/*
 * Mutable claim line with no equals override, so items compare by reference.
 */
package com.elrifen.d_entity.bean

import java.math.BigDecimal

public class PnpClaimItem public constructor()
{
    var primaryItem: Dependent2? = null
    var secondaryItem: Dependent2? = null
    var flagged: Boolean = false
    /**
     * Each item starts with its own fresh details object, zero amounts and an empty, non-null
     * note.
     */
    var details: RolloverClaimInfoEntity = RolloverClaimInfoEntity()
    var amount: BigDecimal = BigDecimal.ZERO
    var note: String? = ""
    var reference: String = ""
    var total: BigDecimal = BigDecimal.ZERO
}
