package com.obridex.authentication.network.startregister

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One accepted credential type and COSE algorithm of a WebAuthn registration
 * (WebAuthn "pubKeyCredParams" entry, e.g. type "public-key", alg -7 for ES256).
 */
@Serializable
@Keep
data class TSWebAuthnCredParams(
    val type: String,
    val alg: Int,
)
