/*
 * Mutable holder that starts empty and is filled one field at a time after construction.
 */
package com.elrifen.d_entity.bean

import java.math.BigDecimal

class ClaimDetailEntity {
    var claimant: ReceiptType? = null
    var summary: ProviderEntity? = null
    /**
     * Defaults: the total is zero and the text fields are empty strings, so none of them is null.
     */
    var totalAmount: BigDecimal = BigDecimal.ZERO
    var entries: List<PnpClaimItem> = mutableListOf()
    var code: String = ""
    var label: String = ""
    /**
     * -1 until a sequence is assigned.
     */
    var sequence: Int = -1
    var title: String = ""
    var description: String = ""
    /**
     * Unlike the nullable summary, settings always holds an instance, which starts as a fresh
     * default ProviderEntity.
     */
    var settings: ProviderEntity = ProviderEntity()
    var items: List<UnverifiedCardTransactionEntity> = mutableListOf()
}
