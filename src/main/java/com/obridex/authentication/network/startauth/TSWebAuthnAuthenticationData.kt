/*
 * Carries a session id and credential request options for starting authentication, and builds them
 * from a JSON string with Gson, returning null and logging through TSLog when parsing fails.
 */
package com.obridex.authentication.network.startauth

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TSWebAuthnAuthenticationData(
    @SerializedName("webauthn_session_id") val webAuthnSessionId: String,
    @SerializedName("credential_request_options") val credentialRequestOptions: TSCredentialRequestOptions,
) {

    open class Exception : RuntimeException()

    companion object {

        @Keep
        @JvmStatic
        fun createFromJsonString(jsonString: String): TSWebAuthnAuthenticationData? =
            runCatching {
                // Gson reads the snake_case keys through @SerializedName; malformed JSON throws
                // and runCatching catches it, while an empty string makes Gson return null, so the
                // result is null with no log entry.
                Gson().fromJson(jsonString, TSWebAuthnAuthenticationData::class.java)
            }.getOrElse { ex ->
                TSLog.e(
                    AuthSDKModule.context,
                    AuthSDKModule,
                    "Error parsing TSWebAuthnAuthenticationData from JSON: ${ex.message}",
                    ex
                )
                null
            }
    }
}
