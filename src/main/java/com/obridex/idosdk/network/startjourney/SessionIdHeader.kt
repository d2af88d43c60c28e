/*
 * Pairs a session id with a type label.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

/**
 * type defaults to "session_id" unless given.
 */
@Keep
data class SessionIdHeader(
    val session_id: String,
    val type: String = "session_id"
)
