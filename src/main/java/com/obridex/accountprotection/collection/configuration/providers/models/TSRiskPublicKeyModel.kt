package com.obridex.accountprotection.collection.configuration.providers.models

import androidx.annotation.Keep

/**
 * The server's RSA public key as a JWK: exponent [e] (base64) and modulus [n] (base64url), and its id.
 * Events are encrypted with a fresh AES key that is wrapped with this key.
 */
@Keep
data class TSRiskPublicKeyModel(
    val kid: String? = null,
    val kty: String? = null,
    val e: String? = null,
    val n: String? = null,
)
