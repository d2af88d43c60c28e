/*
 * Immutable feedback record pairing a rating and text with ids and device details.
 */
package com.elrifen.d_entity.bean

data class SendFeedbackEntity(
    val satisfactionRate: Int,
    val feedback: String,
    val claimId: String,
    val eeId: Long,
    val erId: Long,
    val device: String,
    val osVersion: String
)
