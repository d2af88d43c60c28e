/*
 * Immutable holder of an alert's message, label and phone, compared field by field.
 */
package com.elrifen.d_entity.bean

data class CustomerServiceAlertEntity(
    val message: String,
    val label: String,
    val phone: String
)
