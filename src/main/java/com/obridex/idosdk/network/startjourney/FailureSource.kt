/*
 * Holds a failure's action_type and type, both nullable strings.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class FailureSource (
    val action_type: String?,
    val type: String?
)
