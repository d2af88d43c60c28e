package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

/**
 * Authentication method.
 */
@Keep
data class AuthMethods(
    val type: String
)
