/*
 * Pairs a detail id with the exact decimal amount still to verify.
 */
package com.elrifen.d_entity.bean

import java.math.BigDecimal

class VerificationAmountEntity(
    val detailId: Long,
    val amountToBeVerified: BigDecimal
)
