/*
 * Pairs a rollover detail id with the exact decimal amount to process.
 */
package com.elrifen.d_entity.bean

import java.math.BigDecimal

data class PnpHccrValidationRolloverClaimEntity (
    val rolloverDetailId: Long,
    val amountToProcess: BigDecimal)
