/*
 * Holds an amount with a label, defaulting to zero and empty text.
 */
package com.elrifen.d_entity.bean

import java.math.BigDecimal

class AmountWithDescription(val amount: BigDecimal = BigDecimal.ZERO, val description: String = "")
