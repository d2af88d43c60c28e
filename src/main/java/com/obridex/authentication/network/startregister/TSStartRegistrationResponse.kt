/*
 * Holds a start-registration reply decoded by kotlinx.serialization, so property names must match
 * the JSON keys exactly.
 */
package com.obridex.authentication.network.startregister

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TSStartRegistrationResponse(
    val webauthn_session_id: String?,
    val credential_creation_options: TSCredentialCreationOptions) {
    open class ParseException : RuntimeException()
}
