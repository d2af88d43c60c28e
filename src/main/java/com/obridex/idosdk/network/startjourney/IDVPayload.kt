/*
 * Carries endpoint, base endpoint, start token, state and session, all nullable.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class IDVPayload(
    val endpoint: String?,
    val base_endpoint: String?,
    val start_token: String?,
    val state: String?,
    val session: String?
)
