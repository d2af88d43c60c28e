package com.obridex.authentication.network.startauth

import androidx.annotation.Keep
import com.google.gson.JsonObject
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The Json instance must register a contextual JsonObject serializer for extensions, or
 * serializing this class fails at runtime.
 */
@Keep
@Serializable
data class TSCredentialRequestOptions(
    val challenge: String?,
    val rawChallenge: String?,
    val userVerification: String?,
    @Contextual
    val extensions: JsonObject?,
    val allowCredentials: Array<TSAllowCredentials>?,
    val rpId: String?,
    val timeout: Double?,
    val attestation: String?
) {
    open class ParseException : RuntimeException()

}
