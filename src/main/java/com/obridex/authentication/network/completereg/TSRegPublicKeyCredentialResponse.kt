/*
 * Pairs client data JSON and attestation object strings, and the nested type shadows
 * NullPointerException within this class.
 */
package com.obridex.authentication.network.completereg

import androidx.annotation.Keep

@Keep
data class TSRegPublicKeyCredentialResponse(
    val clientDataJSON: String,
    val attestationObject: String
) {
    open class NullPointerException: RuntimeException()
}
