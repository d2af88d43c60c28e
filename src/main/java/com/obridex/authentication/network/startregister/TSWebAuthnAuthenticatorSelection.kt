/*
 * Describes WebAuthn authenticator selection decoded from JSON, where authenticatorAttachment must
 * be non-null and requireResidentKey becomes null when its key is absent.
 */
package com.obridex.authentication.network.startregister

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TSWebAuthnAuthenticatorSelection(
    val authenticatorAttachment: String,
    val userVerification: String?,
    val residentKey: String?,
    val requireResidentKey: Boolean? = null) {
    open class ParseException : RuntimeException()
}
