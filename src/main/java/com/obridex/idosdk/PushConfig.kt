/*
 * Pairs a push device token string with its token type.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
data class PushConfig (
    val device_token: String,
    val type: TSPushTokenType,
) {
    class NullPointerException : RuntimeException()
}
