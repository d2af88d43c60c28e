/*
 * Bundles the user agent and the WebAuthn session id with the credential used to complete
 * authentication.
 */
package com.obridex.authentication.network.completeauth

import androidx.annotation.Keep

@Keep
data class CompleteAuthenticationResult(
    val userAgent: String,
    val webauthnSessionId: String,
    val publicKeyCredential: TSPublicKeyCredential
) {
    class ParseException : RuntimeException()
}
