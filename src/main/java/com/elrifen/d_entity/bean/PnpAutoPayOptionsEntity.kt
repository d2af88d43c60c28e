/*
 * Mutable holder for one auto-pay option: type, account, flags, display texts and labeled choices,
 * each with a default.
 */
package com.elrifen.d_entity.bean

class PnpAutoPayOptionsEntity {
    var autoPayOption: PnpAutoPayOptionsType? = null
    var accountNumber: String? = null
    var enabled: Boolean = false
    var selected: Boolean = false
    var headline: String = ""
    var message: String = ""
    var actionLabel: String = ""
    var note: String = ""
    /**
     * Nullable, yet starts as an empty list.
     */
    var options: List<LabeledValue>? = emptyList()
}
