/*
 * Holds an alert's title, message and url as three read-only strings.
 */
package com.elrifen.d_entity.bean

class AlertMessageEntity(
    val title: String,
    val message: String,
    val url: String
)
