/*
 * Links a person to an optional parent; only the ids have defaults.
 */
package com.elrifen.d_entity.bean

class PersonRelationship(
    val personId: Long = 0L,
    val parentId: Long? = null,
    val displayName: String?,
    val relationshipCode: String,
    val relationshipDisplayText: String
)
