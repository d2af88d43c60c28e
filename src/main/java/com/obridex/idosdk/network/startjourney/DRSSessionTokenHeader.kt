/*
 * Wraps one token string, which @Keep protects from removal during code shrinking.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class DRSSessionTokenHeader(
    val token: String
)
