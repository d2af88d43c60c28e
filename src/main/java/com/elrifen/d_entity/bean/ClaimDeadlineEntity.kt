/*
 * Pairs an option text with an integer value, compared by content.
 */
package com.elrifen.d_entity.bean

data class ClaimDeadlineEntity(val option: String, val value: Int)
