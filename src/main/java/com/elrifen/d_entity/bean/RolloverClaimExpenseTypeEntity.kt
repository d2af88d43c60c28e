/*
 * Mutable record of a label, whole-number amount and note, defaulting to empty and zero.
 */
package com.elrifen.d_entity.bean

class RolloverClaimExpenseTypeEntity {
    var label: String = ""

    var amount: Long = 0

    var note: String = ""
}
