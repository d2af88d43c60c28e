/*
 * Immutable holder pairing an alert's title and message with a redirect URL.
 */
package com.elrifen.d_entity.bean

class AlertMessage(
    val title: String,
    val message: String,
    val redirectUrl: String
)
