/*
 * Read-only title, optional subtitle, value and enabled flag; with no equals override, instances
 * compare by reference.
 */
package com.elrifen.d_entity.bean

public class LabeledValue public constructor(
    val title: String,
    val subtitle: String?,
    val value: String,
    val enabled: Boolean
)
