package com.obridex.authentication.network.startauth

import androidx.annotation.Keep
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * The Json instance must register a contextual JSONObject serializer for extensions, or
 * serializing this class fails at runtime.
 */
@Keep
@Serializable
data class TSCredentialRequestOptions(
    val challenge: String?,
    val rawChallenge: String?,
    val userVerification: String?,
    @Contextual
    val extensions: JSONObject?,
    val allowCredentials: Array<TSAllowCredentials>?,
    val rpId: String?,
    val timeout: Double?,
    val attestation: String?
) {
    open class ParseException : RuntimeException()

}
