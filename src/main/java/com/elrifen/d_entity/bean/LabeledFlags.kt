/*
 * Immutable holder of two optional texts and three flags that default to false.
 */
package com.elrifen.d_entity.bean

internal class LabeledFlags(
    val primaryText: String?,
    val secondaryText: String?,
    val flagOne: Boolean = false,
    val flagTwo: Boolean = false,
    val success: Boolean = false
)
