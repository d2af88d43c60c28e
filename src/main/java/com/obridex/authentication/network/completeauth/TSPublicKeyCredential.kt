/*
 * Public key credential fields held as strings, with the authenticator response nested as its own
 * type.
 */
package com.obridex.authentication.network.completeauth

import androidx.annotation.Keep

@Keep
data class TSPublicKeyCredential(
    val id: String,
    val rawId: String,
    val response: TSPublicKeyCredentialResponse,
    val type: String
) {
    class NullPointerException : RuntimeException()
}
