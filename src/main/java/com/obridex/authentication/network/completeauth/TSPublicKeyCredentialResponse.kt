/*
 * Authenticator response fields held as strings; only userHandle may be null, and the other three
 * are required.
 */
package com.obridex.authentication.network.completeauth

import androidx.annotation.Keep

@Keep
data class TSPublicKeyCredentialResponse(
    val clientDataJSON: String,
    val authenticatorData: String,
    val signature: String,
    val userHandle: String?
) {
    class IOException : RuntimeException()
}
