/*
 * Holds credential creation options (relying party, user, challenge, accepted key parameters,
 * timeout, authenticator selection and attestation) as a serializable data class with a nested
 * ParseException type.
 */
package com.obridex.authentication.network.startregister

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TSCredentialCreationOptions(
    val rp: TSWebAuthnRp,
    val user: TSWebAuthnUser,
    val challenge: String,
    val pubKeyCredParams: Array<TSWebAuthnCredParams>,
    val timeout: Double,
    val authenticatorSelection: TSWebAuthnAuthenticatorSelection,
    val attestation: String) {

    open class ParseException : RuntimeException()
}
