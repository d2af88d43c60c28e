/*
 * Pairs a required uid with a type that defaults to "ephemeral_uid" when not passed.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class UidHeader(
    val uid: String,
    val type: String = "ephemeral_uid"
) {
}
