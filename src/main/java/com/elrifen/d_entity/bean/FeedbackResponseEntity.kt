/*
 * Holds a feedback request's result, request id and status as three strings.
 */
package com.elrifen.d_entity.bean

data class FeedbackResponseEntity(
    val result: String,
    val requestId: String,
    val httpsStatus: String
)
