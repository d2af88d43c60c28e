package com.elrifen.d_entity.bean

/**
 * The expense type of a rollover claim line (RolloverClaimHeaderMapper): its id, category and name.
 */
class ValueEntity {
    var id: Long = 0
    var category: String = ""
    var name: String = ""
}
